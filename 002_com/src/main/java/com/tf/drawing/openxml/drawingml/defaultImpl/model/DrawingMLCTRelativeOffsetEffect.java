package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTRelativeOffsetEffect extends DrawingMLObject {
    public DrawingMLSTPercentage tx;
    public DrawingMLSTPercentage ty;
}
