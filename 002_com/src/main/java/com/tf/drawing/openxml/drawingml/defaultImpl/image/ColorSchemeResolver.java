package com.tf.drawing.openxml.drawingml.defaultImpl.image;

public class ColorSchemeResolver {
}
