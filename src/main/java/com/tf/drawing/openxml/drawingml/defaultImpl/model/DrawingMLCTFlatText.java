/*
 * Declares no fields or methods beyond what it inherits from DrawingMLObject.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFlatText extends DrawingMLObject {
}
