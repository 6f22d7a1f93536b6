/*
 * Pairs a font collection index, idx, with a color choice.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFontReference extends DrawingMLObject {
    public DrawingMLEGColorChoice _EG_ColorChoice;
    public com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFontCollectionIndex idx;
}
