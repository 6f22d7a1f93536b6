package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTransformEffect extends DrawingMLObject {
}
