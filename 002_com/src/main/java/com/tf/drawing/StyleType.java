package com.tf.drawing;

public class StyleType {
}
