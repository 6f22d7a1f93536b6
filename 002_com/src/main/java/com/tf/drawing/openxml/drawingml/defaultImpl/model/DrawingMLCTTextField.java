package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextField extends DrawingMLObject {
}
