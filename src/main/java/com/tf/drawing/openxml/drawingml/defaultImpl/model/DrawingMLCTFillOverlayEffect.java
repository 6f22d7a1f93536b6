/*
 * Pairs fill properties with a blend value typed Object.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFillOverlayEffect extends DrawingMLObject {
    public DrawingMLEGFillProperties _EG_FillProperties;
    public Object blend;
}
