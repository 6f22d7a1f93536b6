package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Holds a dash stop list or a preset dash; the later setter replaces the earlier one.
 */
public class DrawingMLEGLineDashProperties extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLEGLineDashProperties() {}
    
    public final Object getObject() {
    	return object;
    }

    public final void setDashStopList(DrawingMLCTDashStopList arg) {
        this.object = arg; 
    }

    public final void setPresetLineDashProperties(DrawingMLCTPresetLineDashProperties arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final void setDashProperties(Object arg) {
        this.object = arg;
    }

    public final void setPresetDash(Object arg) {
        this.object = arg;
    }

    /** The chosen element; the same as getObject. */
    public final Object getChoice() {
        return getObject();
    }
}
