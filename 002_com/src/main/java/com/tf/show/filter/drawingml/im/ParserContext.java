package com.tf.show.filter.drawingml.im;

public class ParserContext {
}
