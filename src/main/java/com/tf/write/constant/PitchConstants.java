package com.tf.write.constant;

/** WordML font pitches (w:pitch), indexed by code. */
public final class PitchConstants {
    private PitchConstants() {}
    public static final String[] NAMES = { "default", "fixed", "variable" };
    public static final String[] PITCH_NAMES = NAMES;
    public static final String[] names = NAMES;
}
