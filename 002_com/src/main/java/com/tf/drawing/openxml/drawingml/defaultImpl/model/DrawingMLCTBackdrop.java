package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBackdrop extends DrawingMLObject {
}
