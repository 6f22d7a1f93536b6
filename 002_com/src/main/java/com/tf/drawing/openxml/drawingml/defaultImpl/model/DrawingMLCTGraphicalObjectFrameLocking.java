package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTGraphicalObjectFrameLocking extends DrawingMLObject {
}
