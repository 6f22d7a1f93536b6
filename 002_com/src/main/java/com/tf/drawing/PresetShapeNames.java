package com.tf.drawing;

public class PresetShapeNames {
}
