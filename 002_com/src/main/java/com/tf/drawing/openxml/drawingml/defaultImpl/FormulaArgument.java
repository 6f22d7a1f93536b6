package com.tf.drawing.openxml.drawingml.defaultImpl;

public class FormulaArgument {
}
