package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTTextCharacterProperties extends DrawingMLObject {
}
