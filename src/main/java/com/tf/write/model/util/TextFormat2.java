package com.tf.write.model.util;

/**
 * TextFormat
 *
 */
public abstract class TextFormat2 extends FormatBase {
}
