package com.tf.write.constant;

/** WordML w:type values of w:hdr and w:ftr. */
public final class HeaderFooterNames {
    private HeaderFooterNames() {}
    public static final String[] TYPES = { "even", "odd", "first" };
}
