/*
 * Holds either linear or path shade properties. Both typed setters and setShadeProperties
 * overwrite one field, and getObject and getChoice return it, or null before any set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGShadeProperties extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLEGShadeProperties() {}
    
    public final Object getObject() {
    	return object;
    }

    public final void setLinearShadeProperties(DrawingMLCTLinearShadeProperties arg) {
        this.object = arg; 
    }

    public final void setPathShadeProperties(DrawingMLCTPathShadeProperties arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final Object getChoice() {
        return object;
    }

    /**
     * Accepts any Object with no type check.
     */
    public final void setShadeProperties(Object arg) {
        this.object = arg;
    }
}
