package com.tf.write.constant;

/** WordML line spacing rules (w:line-rule), indexed by code. */
public final class LineRuleValues {
    private LineRuleValues() {}
    public static final String[] VALUES = { "auto", "exact", "at-least" };
}
