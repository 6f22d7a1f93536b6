package com.tf.write.constant;

/**
 * WordML vertical alignment names of runs (w:vertAlign), indexed by code.
 */
public final class ShapeNames {
    private ShapeNames() {
    }

    public static final String[] NAMES = { "baseline", "superscript", "subscript" };
}
