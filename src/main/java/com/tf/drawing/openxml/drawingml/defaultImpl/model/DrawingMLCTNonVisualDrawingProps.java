/*
 * Holds the non-visual properties of a drawing element: click and hover hyperlinks, an extension
 * list, an id, name, descr and hidden flag. Each setter stores its argument unchanged, and getters
 * exist for the two hyperlinks.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTDrawingElementId;

public class DrawingMLCTNonVisualDrawingProps extends DrawingMLObject {

    /**
     * hlinkClick and hlinkHover share the DrawingMLCTHyperlink type but are separate slots, so
     * setting one never touches the other.
     */
    private DrawingMLCTHyperlink hlinkClick = null;

    private DrawingMLCTHyperlink hlinkHover = null;

    private DrawingMLCTOfficeArtExtensionList extLst = null;

    private DrawingMLSTDrawingElementId id = null;

    private String name = null;

    private String descr = null;

    /**
     * Boxed Boolean keeps an unset hidden flag as null, distinct from false.
     */
    private Boolean hidden = null;

    public final DrawingMLCTHyperlink getHlinkClick() {
        return hlinkClick;
    }

    public final void setHlinkClick(DrawingMLCTHyperlink hlinkClick) {
        this.hlinkClick = hlinkClick;
    }

    public final void setExtLst(DrawingMLCTOfficeArtExtensionList extLst) {
        this.extLst = extLst;
    }

    public final void setId(DrawingMLSTDrawingElementId id) {
        this.id = id;
    }

    public final void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final DrawingMLCTHyperlink getHlinkHover() {
        return hlinkHover;
    }

    public final void setHlinkHover(DrawingMLCTHyperlink hlinkHover) {
        this.hlinkHover = hlinkHover;
    }

    public final void setDescr(String descr) {
        this.descr = descr;
    }

}
