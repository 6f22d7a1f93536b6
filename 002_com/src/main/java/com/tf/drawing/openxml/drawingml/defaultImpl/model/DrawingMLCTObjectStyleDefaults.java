package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTObjectStyleDefaults extends DrawingMLObject {
}
