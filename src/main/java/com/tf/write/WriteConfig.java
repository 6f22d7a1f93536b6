package com.tf.write;

/**
 * Settings of the Write engine that the host application may change.
 */
public final class WriteConfig {
    /** Whether revision marks and comments are shown; the viewer shows them. */
    private static boolean markupEnabled = true;

    private WriteConfig() {
    }

    public static boolean isMarkupEnabled() {
        return markupEnabled;
    }

    public static void setMarkupEnabled(boolean enabled) {
        markupEnabled = enabled;
    }
}
