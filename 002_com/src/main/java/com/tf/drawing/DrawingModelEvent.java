package com.tf.drawing;

public class DrawingModelEvent {
}
