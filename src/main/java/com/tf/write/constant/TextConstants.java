package com.tf.write.constant;

/** Text stored in a story for marks. */
public final class TextConstants {
    private TextConstants() {}
    public static final String PARAGRAPH_MARK = BorderConstants.PARAGRAPH_MARK;
}
