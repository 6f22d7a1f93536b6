package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorChangeEffect extends DrawingMLObject {
}
