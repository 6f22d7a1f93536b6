package com.tf.write.constant;

/** Text stored in the story for a field's begin, separate and end characters. */
public final class FieldConstants {
    private FieldConstants() {}
    public static final String MARKER_VALUE = BorderConstants.MARK_TEXT;
}
