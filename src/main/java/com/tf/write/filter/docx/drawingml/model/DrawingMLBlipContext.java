package com.tf.write.filter.docx.drawingml.model;

/**
 * Marker for the blip context handed to {@link DrawingMLImageResolver}.
 */
public abstract interface DrawingMLBlipContext {
}
