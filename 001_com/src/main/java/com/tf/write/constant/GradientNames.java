package com.tf.write.constant;

public class GradientNames {
}
