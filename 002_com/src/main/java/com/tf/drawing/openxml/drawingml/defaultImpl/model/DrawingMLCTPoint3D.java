package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPoint3D extends DrawingMLObject {
}
