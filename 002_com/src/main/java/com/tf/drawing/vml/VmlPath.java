package com.tf.drawing.vml;

public class VmlPath {
}
