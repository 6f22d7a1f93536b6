package com.tf.drawing;

/**
 * A property value that is copied by clone when its shape is copied.
 */
public interface CloneableProperty {
    Object clone();
}
