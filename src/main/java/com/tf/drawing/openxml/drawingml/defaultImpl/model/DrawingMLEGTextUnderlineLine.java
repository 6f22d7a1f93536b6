/*
 * Holds either line properties or a follow-text marker for the underline. setUnderlineLine and
 * setUnderlineLineFollowText both take any Object and assign the same field as the typed setters,
 * so the last call wins.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Underline Line.
 */
public class DrawingMLEGTextUnderlineLine extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLEGTextUnderlineLine() {}

    public final void setLineProperties(DrawingMLCTLineProperties arg) {
        this.object = arg;
    }

    public final void setLineFollowText(DrawingMLCTTextUnderlineLineFollowText arg) {
        this.object = arg;
    }

    /** The chosen element, under the name its callers use. */
    public final void setUnderlineLine(Object arg) {
        this.object = arg;
    }

    public final void setUnderlineLineFollowText(Object arg) {
        this.object = arg;
    }
}
