package com.tf.spreadsheet.doc.util;

/**
 * This class represents the integer range
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class IntRange {
    public int start;
    public int end;

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public final int length() {
        // Both ends are inclusive, so start 2 and end 5 give 4. No order is enforced, so end below
        // start gives 0 or less.
        return end - start + 1;
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public final Object clone() {
        return new IntRange(start, end);
    }

    /**
     * @return a readable string representation of this object.
     */
    @Override
    public final String toString() {
        return start + ":" + end;
    }
}
