package com.tf.write.model.properties;

import java.util.NoSuchElementException;

/**
 * An Iterator-like construct that can be used to enumerate the set bits in a long.
 */
public final class BitIndexIterator {

    /**
     * count holds the set bits still to return, so hasNext needs no scan of bits.
     */
    private int base, count;
    private long bits;

    public BitIndexIterator (int base, long bits) {
        this.base = base;
        this.bits = bits;
        this.count = Long.bitCount(bits);
    }

    public final boolean hasNext () {
        return count > 0;
    }

    public final int next () {
        if (count-- <= 0) {
            throw new NoSuchElementException();
        } else {
            long mask = Long.lowestOneBit(bits);
            bits &= ~mask;
            // The index is ORed into base, not added; base 64 with bits 0b1010 yields 66 then 67.
            return base | Long.numberOfTrailingZeros(mask);
        }
    }
}
