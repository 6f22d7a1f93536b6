/*
 * Wraps a single DrawingMLSTPercentage val, stored and returned unchanged by setVal and getVal and
 * null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

public class DrawingMLCTPercentage extends DrawingMLObject {

    private DrawingMLSTPercentage val = null;

    public final DrawingMLSTPercentage getVal() {
        return val;
    }

    public final void setVal(DrawingMLSTPercentage val) {
        this.val = val;
    }

}
