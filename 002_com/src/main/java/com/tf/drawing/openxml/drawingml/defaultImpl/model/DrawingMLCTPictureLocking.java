package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPictureLocking extends DrawingMLObject {
}
