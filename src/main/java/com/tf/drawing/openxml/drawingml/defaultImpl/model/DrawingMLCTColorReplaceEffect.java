/*
 * Holds the replacement color in one color choice, _EG_ColorChoice.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorReplaceEffect extends DrawingMLObject {
    public DrawingMLEGColorChoice _EG_ColorChoice;
}
