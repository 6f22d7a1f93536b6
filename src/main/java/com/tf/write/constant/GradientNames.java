package com.tf.write.constant;

/**
 * WordML emphasis mark names (w:em), indexed by code.
 */
public final class GradientNames {
    private GradientNames() {
    }

    public static final String[] NAMES = { "none", "dot", "comma", "circle", "under-dot" };
    public static final String[] EMPHASIS_NAMES = NAMES;
}
