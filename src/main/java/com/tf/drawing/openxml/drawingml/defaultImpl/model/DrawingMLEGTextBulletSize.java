/*
 * Holds one bullet size choice: follow text, a percentage or a point size. Each typed setter and
 * the untyped setBulletSize replace the single stored object, so only the last call counts.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGTextBulletSize extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLEGTextBulletSize() {}
    
    public final void setSizeFollowText(DrawingMLCTTextBulletSizeFollowText arg) {
        this.object = arg; 
    }

    public final void setSizePercent(DrawingMLCTTextBulletSizePercent arg) {
        this.object = arg; 
    }

    public final void setSizePoint(DrawingMLCTTextBulletSizePoint arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final void setBulletSize(Object arg) {
        this.object = arg;
    }
}
