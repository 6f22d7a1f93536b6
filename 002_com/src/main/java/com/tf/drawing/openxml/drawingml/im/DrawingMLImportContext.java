package com.tf.drawing.openxml.drawingml.im;

public class DrawingMLImportContext {
}
