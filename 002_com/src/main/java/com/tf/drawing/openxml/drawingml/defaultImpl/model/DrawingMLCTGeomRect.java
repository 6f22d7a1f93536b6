package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGeomRect extends DrawingMLObject {
}
