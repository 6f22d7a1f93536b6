package com.tf.write.util;

public class TextMetrics {
}
