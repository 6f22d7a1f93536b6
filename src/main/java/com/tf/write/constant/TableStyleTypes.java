package com.tf.write.constant;

/** WordML conditional table style parts (w:type of w:tblStylePr), indexed by code. */
public final class TableStyleTypes {
    private TableStyleTypes() {}
    public static final String[] NAMES = { "wholeTable", "firstRow", "lastRow", "firstCol", "lastCol", "band1Vert", "band2Vert", "band1Horz", "band2Horz", "neCell", "nwCell", "seCell", "swCell" };
}
