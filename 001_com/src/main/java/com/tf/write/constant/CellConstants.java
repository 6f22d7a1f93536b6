package com.tf.write.constant;

/**
 * WordML names of table width types and border styles, indexed by their codes.
 */
public final class CellConstants {
    private CellConstants() {
    }

    /** w:type of w:tblW, w:tcW and the like. */
    public static final String[] WIDTH_TYPES = { "nil", "pct", "dxa", "auto" };
    public static final String[] TABLE_WIDTH_TYPE_NAMES = WIDTH_TYPES;
    public static final String[] typeNames = WIDTH_TYPES;

    /** w:val of border elements. */
    public static final String[] BORDER_TYPES = {
        "nil", "none", "single", "thick", "double", "dotted", "dashed", "dot-dash",
        "dot-dot-dash", "triple", "thin-thick-small-gap", "thick-thin-small-gap",
        "thin-thick-thin-small-gap", "thin-thick-medium-gap", "thick-thin-medium-gap",
        "thin-thick-thin-medium-gap", "thin-thick-large-gap", "thick-thin-large-gap",
        "thin-thick-thin-large-gap", "wave", "double-wave", "dash-small-gap", "dash-dot-stroked",
        "three-d-emboss", "three-d-engrave", "outset", "inset" };
}
