/*
 * Holds one adjust handle, polar or XY, in a single field; each setter overwrites it, so the last
 * call wins.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAdjustHandleListChoice extends DrawingMLObject {
    private Object object = null;

    public final void setPolarAdjustHandle(DrawingMLCTPolarAdjustHandle object) {
        this.object = object;
    }

    public final void setXYAdjustHandle(DrawingMLCTXYAdjustHandle object) {
        this.object = object;
    }
}
