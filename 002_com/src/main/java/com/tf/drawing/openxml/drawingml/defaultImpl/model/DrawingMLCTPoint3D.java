package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPoint3D extends DrawingMLObject {
    public DrawingMLSTCoordinate x;
    public DrawingMLSTCoordinate y;
    public DrawingMLSTCoordinate z;
}
