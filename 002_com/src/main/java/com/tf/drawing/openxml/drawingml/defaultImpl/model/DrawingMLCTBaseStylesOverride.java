package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBaseStylesOverride extends DrawingMLObject {
}
