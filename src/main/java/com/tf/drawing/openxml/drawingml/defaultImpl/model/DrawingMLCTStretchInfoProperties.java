/*
 * A stretch fill holding its fill rectangle, fillRect.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTStretchInfoProperties extends DrawingMLObject {
    public DrawingMLCTRelativeRect fillRect;
}
