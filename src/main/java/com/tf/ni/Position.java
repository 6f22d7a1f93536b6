package com.tf.ni;

/**
 * A point in document coordinates, filled in by the native engine.
 */
public class Position {
    public float x;
    public float y;
}
