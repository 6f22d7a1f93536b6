/*
 * Holds one fill choice among blip, gradient, group, no-fill, pattern and solid fill. Every
 * setter, including the untyped setFill, replaces the single stored object, and getObject and
 * getChoice return it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGFillProperties extends DrawingMLObject {
    
    /**
     * A stored no-fill object is not null; null means no fill choice was set at all.
     */
    private Object object = null;
    
    public DrawingMLEGFillProperties() {}
    
    public final Object getObject() {
    	return object;
    }

    public final void setBlipFillProperties(DrawingMLCTBlipFillProperties arg) {
        this.object = arg; 
    }

    public final void setGradientFillProperties(DrawingMLCTGradientFillProperties arg) {
        this.object = arg; 
    }

    public final void setGroupFillProperties(DrawingMLCTGroupFillProperties arg) {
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
     * Accepts any Object, so a value of none of the six fill types can be stored here.
     */
    public final void setFill(Object arg) {
        this.object = arg;
    }
}
