package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTNonVisualConnectorProperties extends DrawingMLObject {
}
