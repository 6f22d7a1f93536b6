/*
 * Empty DrawingMLObject subclass; it adds no fields or methods at all.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAlphaOutsetEffect extends DrawingMLObject {
}
