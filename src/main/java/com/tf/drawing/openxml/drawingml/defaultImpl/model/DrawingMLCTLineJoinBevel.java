/*
 * Declares nothing of its own beyond what DrawingMLObject already gives.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLineJoinBevel extends DrawingMLObject {
}
