package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTRegularTextRun extends DrawingMLObject {
}
