package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTFillOverlayEffect extends DrawingMLObject {
}
