package com.tf.drawing.util;

/**
 * Bit tests on flag words.
 */
public final class BitUtil {

    private BitUtil() {
    }

    /** 1 when the bit is set in flags, else 0. */
    public static int testBit(int flags, int bit) {
        return (flags >>> bit) & 1;
    }
}
