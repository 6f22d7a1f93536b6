package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTVector3D extends DrawingMLObject {
    public DrawingMLSTCoordinate dx;
    public DrawingMLSTCoordinate dy;
    public DrawingMLSTCoordinate dz;
}
