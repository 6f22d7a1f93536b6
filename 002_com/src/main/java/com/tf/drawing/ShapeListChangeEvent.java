package com.tf.drawing;

public class ShapeListChangeEvent {
}
