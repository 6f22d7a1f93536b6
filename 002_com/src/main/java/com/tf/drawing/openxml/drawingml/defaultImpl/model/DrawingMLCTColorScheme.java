package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorScheme extends DrawingMLObject {
}
