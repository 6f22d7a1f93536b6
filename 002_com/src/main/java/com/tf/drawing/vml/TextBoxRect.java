package com.tf.drawing.vml;

public class TextBoxRect {
}
