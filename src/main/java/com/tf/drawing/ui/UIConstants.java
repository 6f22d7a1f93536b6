package com.tf.drawing.ui;

/**
 * Marker for drawing classes that share the UI-level drawing constants.
 */
public interface UIConstants {
}
