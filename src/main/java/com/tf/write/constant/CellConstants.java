package com.tf.write.constant;

/**
 * WordML names of table settings, indexed by their codes. An interface so that the WordML
 * writer classes can use the names unqualified.
 */
public interface CellConstants {
    /** w:type of w:tblW, w:tcW and the like. */
    String[] WIDTH_TYPES = { "nil", "pct", "dxa", "auto" };
    String[] TABLE_WIDTH_TYPE_NAMES = WIDTH_TYPES;
    String[] typeNames = WIDTH_TYPES;
    String[] widthTypeNames = WIDTH_TYPES;
    String[] widthTypeMap = WIDTH_TYPES;

    /** w:val of border elements. */
    String[] BORDER_TYPES = {
        "nil", "none", "single", "thick", "double", "dotted", "dashed", "dot-dash",
        "dot-dot-dash", "triple", "thin-thick-small-gap", "thick-thin-small-gap",
        "thin-thick-thin-small-gap", "thin-thick-medium-gap", "thick-thin-medium-gap",
        "thin-thick-thin-medium-gap", "thin-thick-large-gap", "thick-thin-large-gap",
        "thin-thick-thin-large-gap", "wave", "double-wave", "dash-small-gap", "dash-dot-stroked",
        "three-d-emboss", "three-d-engrave", "outset", "inset" };

    /** Border edge element names. */
    String[] tagNames = { "top", "left", "bottom", "right", "insideH", "insideV", "tl2br", "tr2bl" };

    /** w:jc of tables and rows. */
    String[] justificationNames = JustificationValues.NAMES;
    String[] tableRowAlignMap = JustificationValues.NAMES;

    /** w:type of w:tblLayout. */
    String[] layoutTypeNames = TableValues.LAYOUT;

    /** w:tblpXSpec and w:tblpYSpec. */
    String[] tblpXSpecNames = FrameAlignValues.HORIZONTAL;
    String[] tblpYSpecNames = FrameAlignValues.VERTICAL;
}
