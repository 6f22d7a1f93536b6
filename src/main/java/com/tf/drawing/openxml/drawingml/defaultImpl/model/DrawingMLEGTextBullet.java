/*
 * Holds one bullet choice: autonumber, blip, character or no bullet. Each setter replaces the
 * stored object; an explicit no-bullet object differs from null, which means nothing was set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGTextBullet extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLEGTextBullet() {}
    
    public final void setAutonumberBullet(DrawingMLCTTextAutonumberBullet arg) {
        this.object = arg; 
    }

    public final void setBlipBullet(DrawingMLCTTextBlipBullet arg) {
        this.object = arg; 
    }

    public final void setCharBullet(DrawingMLCTTextCharBullet arg) {
        this.object = arg; 
    }

    public final void setNoBullet(DrawingMLCTTextNoBullet arg) {
        this.object = arg; 
    }
}
