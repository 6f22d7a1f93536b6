package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTCamera extends DrawingMLObject {
}
