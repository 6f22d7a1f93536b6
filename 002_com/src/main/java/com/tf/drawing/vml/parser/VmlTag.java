package com.tf.drawing.vml.parser;

public class VmlTag {
}
