package com.tf.write.constant;

/** WordML tab leaders (w:leader), indexed by code. */
public final class TabLeaderValues {
    private TabLeaderValues() {}
    public static final String[] VALUES = { "none", "dot", "hyphen", "underscore", "heavy", "middle-dot" };
}
