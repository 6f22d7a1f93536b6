package com.tf.drawing.filter.record;

public class FileIdCluster {
}
