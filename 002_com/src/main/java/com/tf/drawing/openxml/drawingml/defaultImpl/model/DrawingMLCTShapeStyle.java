package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTShapeStyle extends DrawingMLObject {
}
