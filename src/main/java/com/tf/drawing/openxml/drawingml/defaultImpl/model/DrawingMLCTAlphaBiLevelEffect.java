/*
 * Empty DrawingMLObject subclass; it declares no fields or methods of its own.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAlphaBiLevelEffect extends DrawingMLObject {
}
