package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTSphereCoords extends DrawingMLObject {
    public DrawingMLSTCoordinate32 lat;
    public DrawingMLSTCoordinate32 lon;
    public DrawingMLSTCoordinate32 rev;
}
