package com.tf.drawing;

/**
 * Told of property changes of the shapes it is registered on.
 */
public interface ModelListener {
    void onModelChanged(DrawingModelEvent event);
}
