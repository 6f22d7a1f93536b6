package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTOfficeStyleSheet extends DrawingMLObject {
}
