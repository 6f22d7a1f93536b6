package com.tf.drawing.openxml.vml.shape;

public class VmlTagHandler {
}
