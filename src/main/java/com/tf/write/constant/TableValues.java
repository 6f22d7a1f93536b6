package com.tf.write.constant;

/** WordML table settings, indexed by code. */
public final class TableValues {
    private TableValues() {}
    /** w:type of w:tblLayout. */
    public static final String[] LAYOUT = { "Fixed", "AutoFit" };
    /** w:val of w:tblOverlap. */
    public static final String[] OVERLAP = { "Never", "Overlap" };
}
