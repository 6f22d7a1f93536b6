/*
 * Holds either an explicit bullet color or a follow-text marker. Both typed setters and the
 * untyped setBulletColor overwrite one field, so the last call decides.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGTextBulletColor extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLEGTextBulletColor() {}
    
    public final void setColor(DrawingMLCTColor arg) {
        this.object = arg; 
    }

    public final void setColorFollowText(DrawingMLCTTextBulletColorFollowText arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final void setBulletColor(Object arg) {
        this.object = arg;
    }
}
