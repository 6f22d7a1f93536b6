package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBaseStyles extends DrawingMLObject {
}
