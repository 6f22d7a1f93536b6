/*
 * Empty DrawingMLObject subclass with no fields or methods of its own.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGammaTransform extends DrawingMLObject {
}
