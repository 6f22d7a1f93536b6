package com.tf.thinkdroid.write.viewer;

/**
 * Holds a shared boolean flag. {@link #acquire()} resets the flag to false.
 */
final class EnabledFlag{
    
// fields
    private static EnabledFlag instance = new EnabledFlag();
    /**
     * Static, so every caller shares one value through the single instance.
     */
    private static boolean isEnabled = false;

// methods
    public static EnabledFlag acquire() {
        // acquire always clears the flag, so a value set by a previous holder does not carry over.
        isEnabled = false;
        return instance;
    }

    public static boolean isEnabled() {
        return isEnabled;
    }
    
    public final void setEnabled(boolean _enable) {
        // Writes the shared static value, not per-instance state.
        isEnabled = _enable;
    }
}
