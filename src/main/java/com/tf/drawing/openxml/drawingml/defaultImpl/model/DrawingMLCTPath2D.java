/*
 * Holds one path: an ordered list of path choices plus w, h, fill, stroke and extrusionOk
 * attributes. addChoice appends and getChoices returns a new iterator on each call, so commands
 * are read back in the order they were added. The other fields start null and are stored unchanged
 * by their setters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

public class DrawingMLCTPath2D extends DrawingMLObject {

    /**
     * Starts empty rather than null, so before any addChoice getChoices returns an iterator with
     * no elements.
     */
    private java.util.ArrayList _CT_Path2DChoices = new java.util.ArrayList();

    private DrawingMLSTPositiveCoordinate w = null;

    private DrawingMLSTPositiveCoordinate h = null;

    private String fill = null;

    private Boolean stroke = null;

    private Boolean extrusionOk = null;

    public final java.util.Iterator getChoices() {
        return _CT_Path2DChoices.iterator();
    }

    public final void addChoice(DrawingMLCTPath2DChoice o) {
        _CT_Path2DChoices.add(o);
    }

    public final void setW(DrawingMLSTPositiveCoordinate w) {
        this.w = w;
    }

    public final void setStroke(Boolean stroke) {
        this.stroke = stroke;
    }

    public final void setFill(String fill) {
        this.fill = fill;
    }

    public final DrawingMLSTPositiveCoordinate getW() {
        return w;
    }

    public final void setExtrusionOk(Boolean extrusionOk) {
        this.extrusionOk = extrusionOk;
    }

    public final void setH(DrawingMLSTPositiveCoordinate h) {
        this.h = h;
    }

    public final DrawingMLSTPositiveCoordinate getH() {
        return h;
    }

    public final String getFill() {
        return fill;
    }

    public final Boolean getStroke() {
        return stroke;
    }

}
