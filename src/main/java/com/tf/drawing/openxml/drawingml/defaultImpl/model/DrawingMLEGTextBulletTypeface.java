/*
 * Holds either a follow-text marker or an explicit font for bullets. setBulletTypefaceFollowText
 * takes any Object and overwrites the same field as setFont, so it can also store a font.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGTextBulletTypeface extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLEGTextBulletTypeface() {}
    
    public final void setTypefaceFollowText(DrawingMLCTTextBulletTypefaceFollowText arg) {
        this.object = arg; 
    }

    public final void setFont(DrawingMLCTTextFont arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final void setBulletTypefaceFollowText(Object arg) {
        this.object = arg;
    }
}
