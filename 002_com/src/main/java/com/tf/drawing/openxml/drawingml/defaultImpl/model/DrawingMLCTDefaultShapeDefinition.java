package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTDefaultShapeDefinition extends DrawingMLObject {
}
