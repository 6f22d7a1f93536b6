package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTEffectStyleItem extends DrawingMLObject {
}
