/*
 * Holds the settings of one line: fill, dash and join property groups, head and tail end
 * properties, an extension list, the line width w and the cap, cmpd and algn strings. Setters
 * store the given object as is and getters return it, with every field starting null. The
 * importer-named methods getLineDash, getLineFill, getLineJoin, getWidth and getCompound delegate
 * to the matching getters, so both names return the same object. Reading code should expect null
 * for any part no setter has filled.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTLineWidth;

public class DrawingMLCTLineProperties extends DrawingMLObject {

    /**
     * The fill, dash and join groups are each a single slot; a second set call replaces the first.
     */
    private DrawingMLEGLineFillProperties _EG_LineFillProperties = null;

    private DrawingMLEGLineDashProperties _EG_LineDashProperties = null;

    private DrawingMLEGLineJoinProperties _EG_LineJoinProperties = null;

    /**
     * headEnd and tailEnd share one type, so the same DrawingMLCTLineEndProperties instance could
     * be stored in both and a change through one would show through the other.
     */
    private DrawingMLCTLineEndProperties headEnd = null;

    private DrawingMLCTLineEndProperties tailEnd = null;

    private DrawingMLCTOfficeArtExtensionList extLst = null;

    /**
     * This w uses the line width simple type, unlike the String w in DrawingMLCTLineEndProperties.
     */
    private DrawingMLSTLineWidth w = null;

    private String cap = null;

    private String cmpd = null;

    private String algn = null;

    public final DrawingMLEGLineFillProperties getLineFillProperties() {
        return _EG_LineFillProperties;
    }

    public final void setHeadEnd(DrawingMLCTLineEndProperties headEnd) {
        this.headEnd = headEnd;
    }

    public final void setExtLst(DrawingMLCTOfficeArtExtensionList extLst) {
        this.extLst = extLst;
    }

    public final void setLineDashProperties(
            DrawingMLEGLineDashProperties _EG_LineDashProperties) {
        this._EG_LineDashProperties = _EG_LineDashProperties;
    }

    public final void setLineFillProperties(
            DrawingMLEGLineFillProperties _EG_LineFillProperties) {
        this._EG_LineFillProperties = _EG_LineFillProperties;
    }

    public final void setLineJoinProperties(
            DrawingMLEGLineJoinProperties _EG_LineJoinProperties) {
        this._EG_LineJoinProperties = _EG_LineJoinProperties;
    }

    public final void setW(DrawingMLSTLineWidth w) {
        this.w = w;
    }

    public final void setCap(String cap) {
        this.cap = cap;
    }

    public final DrawingMLEGLineDashProperties getLineDashProperties() {
        return _EG_LineDashProperties;
    }

    public final void setTailEnd(DrawingMLCTLineEndProperties tailEnd) {
        this.tailEnd = tailEnd;
    }

    public final void setCmpd(String cmpd) {
        this.cmpd = cmpd;
    }

    public final DrawingMLEGLineJoinProperties getLineJoinProperties() {
        return _EG_LineJoinProperties;
    }

    public final void setAlgn(String algn) {
        this.algn = algn;
    }

    public final DrawingMLCTLineEndProperties getHeadEnd() {
        return headEnd;
    }

    public final DrawingMLCTLineEndProperties getTailEnd() {
        return tailEnd;
    }

    public final DrawingMLSTLineWidth getW() {
        return w;
    }

    public final String getCap() {
        return cap;
    }

    public final String getCmpd() {
        return cmpd;
    }

    /** Accessors under the names the importers use. */
    public final DrawingMLEGLineDashProperties getLineDash() {
        return getLineDashProperties();
    }

    public final DrawingMLEGLineFillProperties getLineFill() {
        return getLineFillProperties();
    }

    public final DrawingMLEGLineJoinProperties getLineJoin() {
        return getLineJoinProperties();
    }

    /**
     * The fully qualified return type names the same class as the imported DrawingMLSTLineWidth.
     */
    public final com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTLineWidth getWidth() {
        return getW();
    }
    /**
     * Reads cmpd through getCmpd, so the value always matches it.
     */
    public final String getCompound() {
        return getCmpd();
    }
}
