package com.tf.write.constant;

/** Text stored in the story for field characters. */
public final class FieldChars {
    private FieldChars() {}
    /** Begin, separate and end marks of a field. */
    public static final String MARK = BorderConstants.MARK_TEXT;
    /** The paragraph mark. */
    public static final String PARAGRAPH_MARK = BorderConstants.PARAGRAPH_MARK;
}
