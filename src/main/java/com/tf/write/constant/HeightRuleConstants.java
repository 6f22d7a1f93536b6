package com.tf.write.constant;

/** WordML height rules for the writer (the same table as HeightRuleValues). */
public final class HeightRuleConstants {
    private HeightRuleConstants() {}
    public static final String[] values = HeightRuleValues.VALUES;
}
