package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTAlphaModulateFixedEffect extends DrawingMLObject {
    public Object amt;
}
