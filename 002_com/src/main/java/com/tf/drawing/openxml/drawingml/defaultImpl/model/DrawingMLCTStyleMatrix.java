package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTStyleMatrix extends DrawingMLObject {
}
