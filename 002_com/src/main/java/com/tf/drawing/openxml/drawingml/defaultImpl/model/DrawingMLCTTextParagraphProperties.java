package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextParagraphProperties extends DrawingMLObject {
}
