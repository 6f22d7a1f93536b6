package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBevel extends DrawingMLObject {
    public DrawingMLSTPositiveCoordinate h;
    public DrawingMLSTPositiveCoordinate w;
}
