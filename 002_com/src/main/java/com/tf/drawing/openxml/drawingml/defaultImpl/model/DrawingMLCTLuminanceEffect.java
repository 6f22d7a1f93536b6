package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLuminanceEffect extends DrawingMLObject {
    public double bright;
    public double contrast;
}
