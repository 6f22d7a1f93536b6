package com.tf.drawing;

public class OptionReader {
    public Object DEFAULT_TEXT_LEFT;
    public Object DEFAULT_TEXT_RIGHT;
}
