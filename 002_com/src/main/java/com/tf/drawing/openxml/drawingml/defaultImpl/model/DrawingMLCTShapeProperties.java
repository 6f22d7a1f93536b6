package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTShapeProperties extends DrawingMLObject {
}
