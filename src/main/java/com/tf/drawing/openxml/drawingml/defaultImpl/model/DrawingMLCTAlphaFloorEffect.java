/*
 * Empty subclass of DrawingMLObject with no fields or methods of its own.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAlphaFloorEffect extends DrawingMLObject {
}
