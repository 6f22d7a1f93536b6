/*
 * Holds either flat text or a 3D shape. Each setter, including the untyped setText3D, overwrites
 * the single stored object, so the last call wins.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLEGText3D extends DrawingMLObject {
    
    private Object object = null;
    
    public DrawingMLEGText3D() {}
 
    public final void setFlatText(DrawingMLCTFlatText arg) {
        this.object = arg; 
    }

    public final void setShape3D(DrawingMLCTShape3D arg) {
        this.object = arg; 
    }

    /** The chosen element, under the name its callers use. */
    public final void setText3D(Object arg) {
        this.object = arg;
    }
}
