/*
 * Extends CellRun with an outline level and a collapsed flag kept on the row, reads the hidden
 * state from bit 0x0020 of the inherited flags, and tests a span of columns for cells that hold
 * data.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CellRun;

/** A row of a sheet: its cells with the row's hidden flag and outline state. */
public class Row extends CellRun {
    private byte outlineLevel;
    private boolean collapsed;

    public Row(short style, short xf, boolean has256styles) {
        super(style, xf, has256styles);
    }

    public Row(short style, short xf, boolean has256styles, int first, int last) {
        super(style, xf, has256styles, first, last);
    }

    public boolean isHidden() {
        return (flags & 0x0020) != 0;
    }

    public void setHidden(boolean hidden) {
        setFlagHidden(hidden);
    }

    public byte getOutlineLevel() {
        return outlineLevel;
    }

    public void setOutlineLevel(int level) {
        // The level is cast to a byte, so values outside -128 to 127 wrap.
        outlineLevel = (byte) level;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /** Whether any cell from column start to end holds data. */
    public boolean hasCells(int start, int end) {
        if (overlaps(start, end)) {
            // The scan is clipped to the row's own first and last index, so only existing cells
            // are read; for example, a run of 3 to 8 and a request for 0 to 5 checks columns 3 to
            // 5.
            for (int j = Math.max(getFirstIndex(), start), last = Math.min(getLastIndex(), end); j <= last; j++) {
                if (getCell(j).hasData()) {
                    return true;
                }
            }
        }
        return false;
    }
}
