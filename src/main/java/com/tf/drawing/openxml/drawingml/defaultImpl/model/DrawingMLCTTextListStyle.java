/*
 * Declares no members; only the class itself distinguishes it from DrawingMLObject.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextListStyle extends DrawingMLObject {
}
