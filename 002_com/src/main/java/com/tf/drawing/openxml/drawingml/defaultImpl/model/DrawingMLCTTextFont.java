package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextFont extends DrawingMLObject {
    public String typeface;
}
