package com.tf.write.constant;

public class FontNames {
}
