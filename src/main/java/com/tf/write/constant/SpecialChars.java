package com.tf.write.constant;

/** Text stored in a story for special marks. */
public final class SpecialChars {
    private SpecialChars() {}
    /** End of a table cell (the cell's last paragraph mark). */
    public static final String CELL_END = BorderConstants.PARAGRAPH_MARK;
    /** End of a section. */
    public static final String SECTION_MARK = BorderConstants.PARAGRAPH_MARK;
    /** An embedded object or shape. */
    public static final String OBJECT_MARK = BorderConstants.MARK_TEXT;
}
