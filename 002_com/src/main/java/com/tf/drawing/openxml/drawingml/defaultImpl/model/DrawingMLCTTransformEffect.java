package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTransformEffect extends DrawingMLObject {
    public DrawingMLSTFixedAngle kx;
    public DrawingMLSTFixedAngle ky;
    public DrawingMLSTPercentage sx;
    public DrawingMLSTPercentage sy;
    public DrawingMLSTCoordinate tx;
    public DrawingMLSTCoordinate ty;
}
