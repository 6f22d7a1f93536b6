/*
 * Holds characters in one char array with a movable gap of free slots, so edits at the gap need no
 * shifting of the whole buffer. Characters sit in [0, gapStart) and [gapEnd, array.length).
 * replace drives each edit: it uses removeRange to widen the gap over deleted text, moveGap to
 * slide the gap to the edit point, and grow when an insertion would fill the gap.
 */
package com.tf.show.doc.text;

import java.io.Serializable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
abstract class GapVector implements Serializable {
    protected char[] array;
    int gapStart;
    int gapEnd;

    public GapVector(int initialLength) {
        super();

        array = new char[initialLength];
        gapStart = 0;
        gapEnd = initialLength;
    }

    /**
     * Turns nitems logical characters from start into gap without copying them out. For example,
     * with 10 slots, gap 4..7, removing 2 at 1 first moves the gap to 3..6 and then lowers
     * gapStart to 1, giving a 5-slot gap.
     */
    private void removeRange(int start, int nitems) {
        if (nitems == 0) {
            return;
        }

        int end = start + nitems;
        int oldlen = gapEnd - gapStart;
        int newlen = oldlen + nitems;

        if (end <= gapStart) {
            if (gapStart != end) {
                moveGap(end);
            }
            setGapStart(gapStart - nitems);
        } else if (start >= gapStart) {
            if (gapStart != start) {
                moveGap(start);
            }
            setGapEnd(gapStart + newlen);
        } else {
            setGapStart(start);
            setGapEnd(gapStart + newlen);
        }
    }

    protected final void replace(int position, int rmSize, Object addItems, int addSize) {
        if (addSize == 0) {
            this.removeRange(position, rmSize);
        } else {
            if (rmSize > addSize) {
                this.removeRange(position + addSize, rmSize - addSize);
                rmSize = addSize;
            } else {
                int delSize = addSize - rmSize;
                int addAt = position + rmSize;
                int oldlen = gapEnd - gapStart;

                if (delSize == 0) {
                    if (addAt > gapStart) {
                        addAt += oldlen;
                    }
                } else {
                    moveGap(addAt);

                    // Grows once the insertion would fill the gap or more, asking for the current
                    // content length plus delSize before newCapacity doubles it.
                    if (delSize >= oldlen) {
                        int newlen = array.length - oldlen + delSize;

                        this.grow(newlen);
                        int end = gapEnd;
                        int begin = gapStart;
                    }
                    gapStart += delSize;
                }
                System.arraycopy(addItems, rmSize, array, addAt, delSize);
            }
            System.arraycopy(addItems, 0, array, position, rmSize);
        }
    }

    protected final int getCapacity() {
        return array.length;
    }

    protected void grow(int newlen) {
        int oldlen = array.length;
        int nend = gapEnd;
        int esize = oldlen - nend;
        // newCapacity doubles the request: grow(12) on a 10-slot array with gap 4..7 gives 26
        // slots, and the 3 characters after the gap move to 23..26.
        int capacity = newCapacity(newlen);
        int newEnd = capacity - esize;

        char[] newarray = new char[capacity];
        System.arraycopy(array, 0, newarray, 0, Math.min(capacity, array.length));
        array = (newarray);

        gapEnd = newEnd;

        // moves the items after the gap to the end of the new array
        if (esize != 0) {
            System.arraycopy(array, nend, array, newEnd, esize);
        }
    }

    protected final int getGapStart() {
        return gapStart;
    }

    int newCapacity(int oldlen) {
        return (oldlen + 1) * 2;
    }

    protected final int getGapEnd() {
        return gapEnd;
    }

    protected void moveGap(int pos) {
        if (pos == gapStart) {
            return;
        }

        int delta = pos - gapStart;

        int begin = gapStart;
        int end = gapEnd;
        int nend = end + delta;
        int nbegin = begin + delta;

        gapStart = nbegin;
        gapEnd = nend;

        // A positive delta pulls the characters just after the gap down to its old start: moving
        // gap 4..7 to 6 copies slots 7 and 8 into 4 and 5.
        if (delta > 0) {
            System.arraycopy(array, end, array, begin, delta);
        } else if (delta < 0) {
            delta = -delta;
            System.arraycopy(array, nbegin, array, nend, delta);
        }
    }

    protected void setGapStart(int g) {
        gapStart = g;
    }

    protected void setGapEnd(int g) {
        gapEnd = g;
    }
}
