package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTBevel extends DrawingMLObject {
}
