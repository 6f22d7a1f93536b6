package com.tf.drawing;

public class ShapePath$RoundRectangleImpl {
}
