package com.tf.drawing.color.operations;

public interface IColorOperation {
}
