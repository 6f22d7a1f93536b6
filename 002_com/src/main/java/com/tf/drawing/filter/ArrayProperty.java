package com.tf.drawing.filter;

public interface ArrayProperty {
}
