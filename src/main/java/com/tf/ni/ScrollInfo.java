package com.tf.ni;

/**
 * Scroll position and scrollable extent of a document view, filled in by the native engine.
 */
public class ScrollInfo {
    public int x;
    public int y;
    public int width;
    public int height;
}
