/*
 * Collects adjustable points in order through addPt; getPts returns a new iterator over them on
 * each call.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2DCubicBezierTo extends DrawingMLObject {

    private java.util.ArrayList pts = new java.util.ArrayList();

    public final java.util.Iterator getPts() {
        return pts.iterator();
    }

    public final void addPt(DrawingMLCTAdjPoint2D o) {
        pts.add(o);
    }

}
