package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTColorReplaceEffect extends DrawingMLObject {
}
