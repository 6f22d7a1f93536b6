/*
 * Holds either an effect container or an effect list. The later setter replaces the earlier one,
 * and getObject and getChoice both return the current value, or null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGEffectProperties extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLEGEffectProperties() {}
    
    public final Object getObject() {
    	return object;
    }

    public final void setEffectContainer(DrawingMLCTEffectContainer arg) {
        this.object = arg; 
    }

    public final void setEffectList(DrawingMLCTEffectList arg) {
        this.object = arg; 
    }

    /** Accessors under the names the importers use. */
    public final Object getChoice() {
        return getObject();
    }
}
