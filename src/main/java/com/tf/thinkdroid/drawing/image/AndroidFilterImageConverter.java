package com.tf.thinkdroid.drawing.image;

import com.tf.drawing.filter.ex.FilterImageConverter;

/**
 * The Android picture filter converter that DrawingInitalizer registers for the drawing model.
 */
public final class AndroidFilterImageConverter extends FilterImageConverter {
}
