package com.tf.write.constant;

/** WordML vertical alignments: NAMES for cells (w:vAlign), VALUES for sections (w:vAlign of w:sectPr). */
public interface VerticalAlignNames {
    String[] NAMES = { "top", "center", "both", "bottom" };
    String[] VALUES = NAMES;
}
