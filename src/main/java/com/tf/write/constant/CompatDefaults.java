package com.tf.write.constant;

/** Default values of document compatibility settings. */
public final class CompatDefaults {
    private CompatDefaults() {}
    /** The compat setting value that is not stored. */
    public static final int DEFAULT_COMPAT_SETTING = 0;
}
