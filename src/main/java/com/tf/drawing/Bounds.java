package com.tf.drawing;

/**
 * Where a shape lies; concrete bounds say in which terms (absolute, relative to the parent, or
 * anchored to cells).
 */
public interface Bounds {
    Object clone();
}
