package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBiLevelEffect extends DrawingMLObject {
    public Object thresh;
}
