package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Holds stretch or tile settings, never both; the last setter called wins.
 */
public class DrawingMLEGFillModeProperties extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLEGFillModeProperties() {}
    
    public final Object getObject() {
    	return object;
    }

    public final void setStretchInfoProperties(DrawingMLCTStretchInfoProperties arg) {
        this.object = arg; 
    }

    public final void setTileInfoProperties(DrawingMLCTTileInfoProperties arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final void setFillMode(Object arg) {
        this.object = arg;
    }

    /** The chosen element; the same as getObject. */
    public final Object getChoice() {
        return getObject();
    }
}
