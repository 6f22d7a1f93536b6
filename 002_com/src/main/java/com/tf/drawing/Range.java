package com.tf.drawing;

public class Range {
}
