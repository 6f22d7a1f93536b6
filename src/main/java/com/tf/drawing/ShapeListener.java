package com.tf.drawing;

/**
 * Told of shapes added to or removed from a shape list.
 */
public interface ShapeListener {
    void onShapeListChanged(ShapeListChangeEvent event);
}
