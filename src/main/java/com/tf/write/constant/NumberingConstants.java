package com.tf.write.constant;

/** WordML names of section, page border, line numbering and page number settings, indexed by code. */
public final class NumberingConstants {
    private NumberingConstants() {}
    /** w:display of w:pgBorders. */
    public static final String[] BORDER_DISPLAYS = { "all-pages", "first-page", "not-first-page" };
    public static final String[] DISPLAY_VALUES = BORDER_DISPLAYS;
    /** w:offset-from of w:pgBorders. */
    public static final String[] BORDER_OFFSETS = { "text", "page" };
    public static final String[] OFFSET_FROM_VALUES = BORDER_OFFSETS;
    /** w:z-order of w:pgBorders. */
    public static final String[] BORDER_Z_ORDERS = { "front", "back" };
    public static final String[] Z_ORDER_VALUES = BORDER_Z_ORDERS;
    /** w:chap-sep of w:pgNumType. */
    public static final String[] CHAPTER_SEPARATORS = { "hyphen", "period", "colon", "em-dash", "en-dash" };
    public static final String[] CHAP_SEP_VALUES = CHAPTER_SEPARATORS;
    /** w:type of w:docGrid. */
    public static final String[] DOC_GRID_TYPES = { "default", "lines", "lines-and-chars", "snap-to-chars" };
    /** w:restart of w:lnNumType. */
    public static final String[] LINE_NUMBER_RESTARTS = { "new-page", "new-section", "continuous" };
    public static final String[] RESTART_VALUES = LINE_NUMBER_RESTARTS;
    /** w:val of w:type (section start). */
    public static final String[] SECTION_TYPES = { "next-page", "next-column", "continuous", "even-page", "odd-page" };
}
