/*
 * Wraps one fixed-percentage value, which stays null until setVal stores it and which getVal
 * returns unchanged.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;

public class DrawingMLCTFixedPercentage extends DrawingMLObject {
    private DrawingMLSTFixedPercentage val = null;

    public final DrawingMLSTFixedPercentage getVal() {
        return val;
    }

    public final void setVal(DrawingMLSTFixedPercentage val) {
        this.val = val;
    }
}
