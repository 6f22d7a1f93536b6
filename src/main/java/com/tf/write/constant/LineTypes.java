package com.tf.write.constant;

/** WordML line types: underline styles (w:u) and border styles, indexed by code. */
public final class LineTypes {
    private LineTypes() {}
    /** w:val of w:u. */
    public static final String[] UNDERLINE_NAMES = { "none", "single", "words", "double", "thick", "dotted", "dotted-heavy", "dash", "dashed-heavy", "dash-long", "dash-long-heavy", "dot-dash", "dash-dot-heavy", "dot-dot-dash", "dash-dot-dot-heavy", "wave", "wavy-heavy", "wavy-double" };
    public static final String[] values = UNDERLINE_NAMES;
    public static final String[] ALL = UNDERLINE_NAMES;
    /** Border line styles. */
    public static final String[] TYPES = CellConstants.BORDER_TYPES;
}
