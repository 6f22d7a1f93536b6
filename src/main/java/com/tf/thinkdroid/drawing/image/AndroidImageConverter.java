package com.tf.thinkdroid.drawing.image;

import com.tf.drawing.filter.ex.ImageConverter;

/**
 * The Android image converter that DrawingInitalizer registers for the drawing model.
 */
public final class AndroidImageConverter extends ImageConverter {
}
