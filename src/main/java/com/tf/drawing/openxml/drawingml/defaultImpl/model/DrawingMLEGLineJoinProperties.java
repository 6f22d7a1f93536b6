/*
 * Holds one line join choice: bevel, miter or round. Each setter, including the untyped
 * setJoinProperties, replaces the stored object, and getObject and getChoice return it, or null
 * before any set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGLineJoinProperties extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLEGLineJoinProperties() {}
    
    public final Object getObject() {
    	return object;
    }
    
    public final void setLineJoinBevel(DrawingMLCTLineJoinBevel arg) {
        this.object = arg; 
    }

    public final void setLineJoinMiterProperties(DrawingMLCTLineJoinMiterProperties arg) {
        this.object = arg; 
    }

    public final void setLineJoinRound(DrawingMLCTLineJoinRound arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final Object getChoice() {
        return object;
    }

    /**
     * Takes any Object, so nothing ties the value to the three join types.
     */
    public final void setJoinProperties(Object arg) {
        this.object = arg;
    }
}
