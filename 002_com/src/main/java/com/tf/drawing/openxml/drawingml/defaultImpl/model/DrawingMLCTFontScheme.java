package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFontScheme extends DrawingMLObject {
}
