package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Text Run.
 */
public class DrawingMLEGTextRun extends DrawingMLObject {
    
    /**
     * Holds a regular run, a field or a line break; the last setter wins.
     */
    private Object object = null;
    
    public DrawingMLEGTextRun() {}
    
    public final Object getObject() {
    	return object;
    }
    
    public final void setRegularTextRun(DrawingMLCTRegularTextRun arg) {
        this.object = arg; 
    }

    public final void setTextField(DrawingMLCTTextField arg) {
        this.object = arg; 
    }

    public final void setTextLineBreak(DrawingMLCTTextLineBreak arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final void setLineBreak(Object arg) {
        this.object = arg;
    }

    /** The chosen element; the same as getObject. */
    public final Object getChoice() {
        return getObject();
    }
}
