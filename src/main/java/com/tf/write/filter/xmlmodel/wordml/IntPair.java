/*
 * Holds a mutable pair of ints marking the start and end of a range, with public fields and an
 * equals override that returns false for null.
 */
package com.tf.write.filter.xmlmodel.wordml;

public final class IntPair {
    /**
     * start of range
     */
    public int start;

    /**
     * end of range
     */
    public int end;

    public IntPair(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            IntPair other = (IntPair)obj;
            return (this.start == 0 && other.start == 0) ?
                true :
                this.start == other.start && this.end == other.end;
        } else {
            return false;
        }
    }
}
