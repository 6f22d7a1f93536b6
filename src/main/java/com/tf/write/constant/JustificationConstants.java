package com.tf.write.constant;

/** WordML paragraph justifications (w:jc), indexed by code. */
public final class JustificationConstants {
    private JustificationConstants() {}
    public static final String[] JC_VALUES = { "left", "center", "right", "both", "medium-kashida", "distribute", "list-tab", "high-kashida", "low-kashida", "thai-distribute" };
}
