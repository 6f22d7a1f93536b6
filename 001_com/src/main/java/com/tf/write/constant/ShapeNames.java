package com.tf.write.constant;

public class ShapeNames {
}
