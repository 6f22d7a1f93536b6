package com.tf.write.model.util;

/**
 * The auto-format-as-you-type switch of the editor. Off unless the editor turns it on.
 */
public class AutoFormatOptions {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
