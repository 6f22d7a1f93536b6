/*
 * Wraps one angle value; it is null until setVal stores one, and getVal returns it unchanged.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

public class DrawingMLCTAngle extends DrawingMLObject {
    private DrawingMLSTAngle val = null;

    public final DrawingMLSTAngle getVal() {
        return val;
    }

    public final void setVal(DrawingMLSTAngle val) {
        this.val = val;
    }
}
