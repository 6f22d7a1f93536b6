package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLightRig extends DrawingMLObject {
}
