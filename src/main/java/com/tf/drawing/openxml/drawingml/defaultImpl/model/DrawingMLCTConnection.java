/*
 * Declares no fields or methods beyond those of DrawingMLObject.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTConnection extends DrawingMLObject {
}
