package com.tf.write.constant;

/**
 * Text of the separator mark of a field.
 */
public final class CharConstants {
    private CharConstants() {
    }

    public static final String FIELD_SEPARATOR = BorderConstants.FIELD_MARK_SEPARATOR;
}
