package com.tf.drawing;

public interface ModelListener {
}
