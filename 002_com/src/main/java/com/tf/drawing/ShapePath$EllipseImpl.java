package com.tf.drawing;

public class ShapePath$EllipseImpl {
}
