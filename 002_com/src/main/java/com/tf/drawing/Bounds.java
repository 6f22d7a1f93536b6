package com.tf.drawing;

public interface Bounds {
}
