package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTSphereCoords extends DrawingMLObject {
}
