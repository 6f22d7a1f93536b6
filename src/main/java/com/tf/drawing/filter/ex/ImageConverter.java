package com.tf.drawing.filter.ex;

/**
 * Converts the pictures of imported shapes on the platform; the platform registers its converter
 * at start (DrawingInitalizer).
 */
public abstract class ImageConverter {

    /** The converter in use; null until the platform registers one. */
    public static ImageConverter instance = null;
}
