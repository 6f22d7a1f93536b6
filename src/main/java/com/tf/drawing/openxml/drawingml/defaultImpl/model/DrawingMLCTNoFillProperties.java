/*
 * Empty subclass of DrawingMLObject; it adds nothing of its own.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTNoFillProperties extends DrawingMLObject {
}
