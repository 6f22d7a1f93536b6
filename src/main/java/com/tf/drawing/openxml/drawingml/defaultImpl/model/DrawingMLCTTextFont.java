package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextFont extends DrawingMLObject {
    public String typeface;
    public String panose = null; // optional; attribute
    public Byte pitchFamily = null; // optional; attribute
    public Byte charset = null; // optional; attribute
}
