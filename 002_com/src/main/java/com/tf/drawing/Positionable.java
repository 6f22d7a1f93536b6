package com.tf.drawing;

public interface Positionable {
}
