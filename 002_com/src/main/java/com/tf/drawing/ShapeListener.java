package com.tf.drawing;

public interface ShapeListener {
}
