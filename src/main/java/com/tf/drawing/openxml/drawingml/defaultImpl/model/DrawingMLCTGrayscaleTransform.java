/*
 * Empty DrawingMLObject subclass that declares no fields or methods.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGrayscaleTransform extends DrawingMLObject {
}
