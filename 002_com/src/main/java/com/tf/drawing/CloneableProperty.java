package com.tf.drawing;

public interface CloneableProperty {
}
