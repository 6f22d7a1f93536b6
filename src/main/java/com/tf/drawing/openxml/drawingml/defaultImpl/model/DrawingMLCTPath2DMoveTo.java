/*
 * Holds one adjustable point pt in the same way as DrawingMLCTPath2DLineTo, null until setPt runs.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2DMoveTo extends DrawingMLObject {

    private DrawingMLCTAdjPoint2D pt = null;

    public final DrawingMLCTAdjPoint2D getPt() {
        return pt;
    }

    public final void setPt(DrawingMLCTAdjPoint2D pt) {
        this.pt = pt;
    }

}
