package com.tf.drawing.vml.TextBoxRect;

public class TextBoxBounds {
}
