package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTVector3D extends DrawingMLObject {
}
