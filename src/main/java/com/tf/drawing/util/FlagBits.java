package com.tf.drawing.util;

/**
 * Reads a boolean property set of a binary shape: bit n holds the value and bit n + 16 says
 * whether the value is given at all.
 */
public final class FlagBits {

    private FlagBits() {
    }

    /** 1 or 0 for a given bit; -1 when the set is absent (-1) or the bit is not in use. */
    public static int getBit(int flags, int bit) {
        if (flags == -1 || ((flags >>> (bit + 16)) & 1) == 0) {
            return -1;
        }
        return (flags >>> bit) & 1;
    }
}
