package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGeomRect extends DrawingMLObject {
    public Object b;
    public Object l;
    public Object r;
    public Object t;
}
