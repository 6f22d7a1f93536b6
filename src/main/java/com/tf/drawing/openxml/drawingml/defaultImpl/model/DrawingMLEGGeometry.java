/*
 * Holds either a custom or a preset geometry. Each setter, including the untyped setGeometry,
 * overwrites the one stored object, so the last call wins.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGGeometry extends DrawingMLObject {

    private Object object = null;

    public DrawingMLEGGeometry() {     }
    
    public final void setCustomGeometry2D(DrawingMLCTCustomGeometry2D arg) {
        this.object = arg;
    }
   
    public final void setPresetGeometry2D(DrawingMLCTPresetGeometry2D arg) {
        this.object = arg;
    }

    /** The chosen element, under the name its callers use. */
    public final void setGeometry(Object arg) {
        this.object = arg;
    }
}
