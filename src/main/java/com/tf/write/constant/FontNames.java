package com.tf.write.constant;

/**
 * WordML text effect names (w:effect), indexed by effect code.
 */
public final class FontNames {
    private FontNames() {
    }

    public static final String[] NAMES = {
        "none", "lights", "blink-background", "sparkle-text", "ants-black", "ants-red", "shimmer" };
    public static final String[] EFFECT_NAMES = NAMES;
}
