/*
 * An outline group spanning positions start to end inclusive, built on RowColumnFormat so it
 * shares width, offset and the flags word. Two more bits in flags mark the group as expanded or as
 * a summary, next to the base class's hidden, collapsed and level bits. Equality checks only start
 * and end, and ordering looks only at start.
 */
package com.tf.spreadsheet.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class OutlineRange extends RowColumnFormat implements OutlineItem, Comparable {

    /**
     * These bits sit clear of the base class's level mask (0x000f), collapsed bit (0x0010) and
     * hidden bit (0x0020).
     */
    static public final short FLAG_EXPANDED = 0x0400;
    static public final short FLAG_SUMMARY = 0x0800;

    /**
     * Starts true and is carried over by the copy constructor. It is separate from the
     * FLAG_EXPANDED bit, and setExpanded never sets it back to true.
     */
    public transient boolean expanded = true;

    protected short start;
    protected short end;

    /**
     * nHalfSize becomes the base width. Positions are narrowed to short, so values above 32767
     * wrap.
     */
    public OutlineRange(int nStart, int nEnd, short nHalfSize, short ofs) {
        super(nHalfSize, ofs);
        start = (short) nStart;
        end = (short) nEnd;
    }

    private OutlineRange(OutlineRange or) {
        super(or);
        start = or.start;
        end = or.end;
        expanded = or.expanded;
    }

    public final void setEnd(int index) {
        end = (short) index;
    }

    public final void setStart(int index) {
        start = (short) index;
    }

    /**
     * When half is true, the stored width is size / 2 rounded toward zero; for example, 15 gives
     * 7.
     */
    public final void setHalfSize(short size, boolean half) {
        super.setWidth((short) (half ? size / 2 : size));
    }

    // The transient flag is only cleared when expanding without a full expansion.
    public final void setExpanded(boolean flag, boolean full) {
        if (flag) {
            flags |= FLAG_EXPANDED;
        } else {
            flags &= ~FLAG_EXPANDED;
        }
        if (flag && !full) {
            expanded = full;
        }
    }

    /**
     * Inclusive overlap test: range 3–5 overlaps 5–9 but not 6–9.
     */
    public final boolean overlaps(int nFirst, int nLast) {
        return start <= nLast && end >= nFirst;
    }

    public final int getStart() {
        return start;
    }

    public final int getLength() {
        // Inclusive count: start 3 and end 5 give 3.
        return end - start + 1;
    }

    public final boolean isSummary() {
        return (flags & FLAG_SUMMARY) != 0;
    }

    public final void setSummary(boolean flag) {
        if (flag) {
            flags |= FLAG_SUMMARY;
        } else {
            flags &= ~FLAG_SUMMARY;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof OutlineRange) {
            OutlineRange o = (OutlineRange) obj;
            if (o.start == start && o.end == end) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int compareTo(Object obj) {
        // Returns 1 when obj starts later and 0 when it starts at the same position. It returns -1
        // when obj starts earlier or is not an OutlineRange. A sort with this comparison therefore
        // orders ranges by descending start.
        int res = -1;
        if (obj instanceof OutlineRange) {
            OutlineRange o = (OutlineRange) obj;
            if (o.start > start) {
                res = 1;
            } else if (o.start >= start) {
                res = 0;
            }
        }
        return res;
    }

    @Override
    public final Object clone() {
        return new OutlineRange(this);
    }
    
    @Override
    public final String toString() {
        // For example, level 2 covering 3 to 5 prints "[outline : 2]3:5".
        return "[outline : " + this.getLevel() + "]" + start + ":" + end;
    }

    public final int getEnd() {
        return end;
    }
}
