package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Text Body Auto Fit Properties.
 */
public class DrawingMLEGTextAutofit extends DrawingMLObject {
    
    /**
     * Holds one of three autofit modes; each setter replaces the previous mode.
     */
    private Object object = null;
    
    public DrawingMLEGTextAutofit() {}
    
    /**
     * Null until set; dispatch on runtime type.
     */
    public final Object getObject() {
    	return object;
    }

    public final void setNoAutofit(DrawingMLCTTextNoAutofit arg) {
        this.object = arg; 
    }

    public final void setNormalAutofit(DrawingMLCTTextNormalAutofit arg) {
        this.object = arg; 
    }

    public final void setShapeAutofit(DrawingMLCTTextShapeAutofit arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final void setAutofit(Object arg) {
        this.object = arg;
    }

    /** The chosen element; the same as getObject. */
    public final Object getChoice() {
        return getObject();
    }
}
