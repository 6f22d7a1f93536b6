package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorMapping extends DrawingMLObject {
}
