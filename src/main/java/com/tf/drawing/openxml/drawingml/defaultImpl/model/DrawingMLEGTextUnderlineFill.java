/*
 * Holds either a follow-text marker or a fill wrapper for the underline. setUnderlineFill and
 * setUnderlineFillFollowText both take any Object and assign the same field as the typed setters,
 * so the last call wins.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Underline Fill.
 */
public class DrawingMLEGTextUnderlineFill extends DrawingMLObject {

    private Object object = null;
    
    public DrawingMLEGTextUnderlineFill() {}
    
    public final void setFillFollowText(DrawingMLCTTextUnderlineFillFollowText arg) {
        this.object = arg;
    }

    public final void setFillGroupWrapper(DrawingMLCTTextUnderlineFillGroupWrapper arg) {
        this.object = arg;
    }

    /** The chosen element, under the name its callers use. */
    public final void setUnderlineFill(Object arg) {
        this.object = arg;
    }

    public final void setUnderlineFillFollowText(Object arg) {
        this.object = arg;
    }
}
