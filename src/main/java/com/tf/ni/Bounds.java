package com.tf.ni;

/**
 * A rectangle in view pixels, filled in by the native engine.
 */
public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
