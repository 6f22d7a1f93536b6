/*
 * Stores one spacing value, either a percentage or a point amount; each setter overwrites the
 * other, so the last call wins.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Text Spacing.
 */
public class DrawingMLCTTextSpacing extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLCTTextSpacing() {}
    
    public final void setPercent(DrawingMLCTTextSpacingPercent arg) {
        this.object = arg; 
    }

    public final void setPoint(DrawingMLCTTextSpacingPoint arg) {
        this.object = arg; 
    }
}
