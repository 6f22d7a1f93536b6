/*
 * Holds one color choice in the public _EG_ColorChoice field, null until set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAlphaInverseEffect extends DrawingMLObject {
    public DrawingMLEGColorChoice _EG_ColorChoice;
}
