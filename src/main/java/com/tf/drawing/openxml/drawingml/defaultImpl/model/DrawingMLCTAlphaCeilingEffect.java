/*
 * Declares nothing beyond what it inherits from DrawingMLObject and adds no fields.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAlphaCeilingEffect extends DrawingMLObject {
}
