package com.tf.drawing.filter.ex;

/**
 * Applies picture filters (recolour, effects) on the platform; the platform registers its
 * converter at start (DrawingInitalizer).
 */
public abstract class FilterImageConverter {

    /** The converter in use; null until the platform registers one. */
    public static FilterImageConverter instance = null;
}
