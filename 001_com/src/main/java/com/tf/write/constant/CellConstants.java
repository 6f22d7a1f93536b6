package com.tf.write.constant;

public class CellConstants {
}
