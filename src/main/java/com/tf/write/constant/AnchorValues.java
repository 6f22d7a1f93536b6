package com.tf.write.constant;

/** WordML anchor names (w:vertAnchor/w:horzAnchor of w:tblpPr, w:vAnchor/w:hAnchor of w:framePr), indexed by code. */
public final class AnchorValues {
    private AnchorValues() {}
    public static final String[] NAMES = { "text", "margin", "page" };
    public static final String[] VALUES = NAMES;
}
