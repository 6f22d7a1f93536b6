package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTCustomColor extends DrawingMLObject {
}
