package com.tf.write.constant;

/** WordML height and line rules (w:h-rule), indexed by code. */
public final class HeightRuleValues {
    private HeightRuleValues() {}
    public static final String[] NAMES = { "auto", "exact", "at-least" };
    public static final String[] VALUES = NAMES;
}
