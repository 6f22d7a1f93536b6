package com.tf.drawing;

public class OptionReader {
}
