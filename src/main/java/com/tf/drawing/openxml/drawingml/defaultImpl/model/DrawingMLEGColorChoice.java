/*
 * Holds one color element chosen among HSL, preset, sRGB, scRGB, scheme or system color. Each
 * typed setter and setValue replace the single stored object, and getObject, getValue and getColor
 * all return it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * Color Choice.
 */
public class DrawingMLEGColorChoice extends DrawingMLObject {
    
    /**
     * Null until a setter runs; callers must test the runtime type to learn which color was
     * chosen.
     */
    private Object object = null;
    
    public DrawingMLEGColorChoice() {}
    
    public final Object getObject() {
    	return object;
    }
    
    public final void setHslColor(DrawingMLCTHslColor arg) {
        this.object = arg; 
    }

    public final void setPresetColor(DrawingMLCTPresetColor arg) {
        this.object = arg; 
    }

    public final void setSRgbColor(DrawingMLCTSRgbColor arg) {
        this.object = arg; 
    }

    public final void setScRgbColor(DrawingMLCTScRgbColor arg) {
        this.object = arg; 
    }

    public final void setSchemeColor(DrawingMLCTSchemeColor arg) {
        this.object = arg; 
    }

    public final void setSystemColor(DrawingMLCTSystemColor arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final Object getValue() {
        return object;
    }

    /**
     * Accepts any Object, so a value that is not a color can also be stored here.
     */
    public final void setValue(Object arg) {
        this.object = arg;
    }

    /** The color element; the same as getObject. */
    public final Object getColor() {
        return object;
    }
}
