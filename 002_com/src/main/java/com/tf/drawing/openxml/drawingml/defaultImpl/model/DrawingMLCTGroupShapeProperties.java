package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGroupShapeProperties extends DrawingMLObject {
}
