package com.tf.write.constant;

/**
 * The text put into the story for runs that are not plain text. A paragraph ends with a newline,
 * a tab run holds a tab, a line break a vertical tab; every other special run (field marks,
 * anchors, note references, objects) holds the object mark U+0001.
 */
public final class BorderConstants {
    private BorderConstants() {
    }

    public static final String PARAGRAPH_MARK = "\n";
    public static final String PARAGRAPH_END = PARAGRAPH_MARK;
    public static final String DEFAULT = PARAGRAPH_MARK;
    public static final String KIND_PARAGRAPH = PARAGRAPH_MARK;
    public static final String MARK_RUN = PARAGRAPH_MARK;

    public static final String TAB = "\t";
    public static final String TAB_TEXT = TAB;
    public static final String TAB_RUN = TAB;

    public static final String BREAK_TEXT = "\u000b";

    public static final String MARK_TEXT = "\u0001";
    public static final String MARK_CHAR = MARK_TEXT;
    public static final String FIELD_MARK = MARK_TEXT;
    public static final String FIELD_CHAR = MARK_TEXT;
    public static final String FIELD_CHAR_MARKER = MARK_TEXT;
    public static final String FIELD_MARK_BEGIN = MARK_TEXT;
    public static final String FIELD_MARK_SEPARATOR = MARK_TEXT;
    public static final String FIELD_MARK_END = MARK_TEXT;
    public static final String ANCHOR_TEXT = MARK_TEXT;
    public static final String NOTE_TEXT = MARK_TEXT;
    public static final String NOTE_REFERENCE = MARK_TEXT;
    public static final String REFERENCE_MARK = MARK_TEXT;
    public static final String REFERENCE_RUN = MARK_TEXT;
    public static final String INLINE_RUN = MARK_TEXT;
    public static final String KIND_RUN = MARK_TEXT;
    public static final String SHAPE_RUN = MARK_TEXT;
    public static final String RUN_MARKER = MARK_TEXT;
}
