/*
 * Holds one line fill choice among gradient, no-fill, pattern and solid fill. The typed setters,
 * setFill and setFillProperties all overwrite the same field, and getObject, getChoice and getFill
 * all return it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGLineFillProperties extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLEGLineFillProperties() {}
    
    public final Object getObject() {
    	return object;
    }

    public final void setGradientFillProperties(DrawingMLCTGradientFillProperties arg) {
        this.object = arg; 
    }

    public final void setNoFillProperties(DrawingMLCTNoFillProperties arg) {
        this.object = arg; 
    }
   
    public final void setPatternFillProperties(DrawingMLCTPatternFillProperties arg) {
        this.object = arg; 
    }

    public final void setSolidColorFillProperties(DrawingMLCTSolidColorFillProperties arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final Object getChoice() {
        return object;
    }

    /**
     * This class has no blip or group fill setter, though setFill accepts any Object.
     */
    public final Object getFill() {
        return object;
    }

    public final void setFill(Object arg) {
        this.object = arg;
    }

    public final void setFillProperties(Object arg) {
        this.object = arg;
    }
}
