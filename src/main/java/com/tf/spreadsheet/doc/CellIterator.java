package com.tf.spreadsheet.doc;

/**
 * Sequentially enumerates sheet cells matching type criteria.
 */
public final class CellIterator {

    /**
     * Index to the current cell under cursor.
     */
    int position;
    /**
     * Cell type selection flags.
     */
    private byte flags;
    /**
     * Cell column range.
     */
    private CellRun range;
    /**
     * First element.
     */
    private short start;
    /**
     * Last element.
     */
    private short end;

    /**
     * Constructor.
     * 
     * @param range CellRun instance;
     * @param flags Cell type selection criteria;
     * @param start the first cell to enumerate;
     * @param end the last cell to enumerate;
     */
    CellIterator(CellRun range, byte flags, short start, short end) {
        init(range, flags, start, end);
    }

    final void init(CellRun range, byte flags, short start, short end) {
        this.flags = flags;
        this.range = range;
        // With bit 0 set the bounds are used as given; otherwise they are clamped to the run, e.g.
        // run 3..10 and request 0..20 give 3..10.
        if ((flags & 1) == 1) {
            this.start = start;
            this.end = end;
        } else {
            this.start = (short) Math.max(range.getFirstIndex(), start);
            this.end = (short) Math.min(range.getLastIndex(), end);
        }
        // advance() increments before testing, so the cursor starts one before start; a negative
        // flags byte parks it past end and nothing is found.
        if (flags < 0) {
            position = this.end + 1;
        } else {
            position = this.start - 1;
        }
    }

    /**
     * Moves cell pointer to next matching cell in current cell range.
     * 
     * @return true if next cell has been found;
     */
    public final boolean advance() {
        while (++position <= end) {
            // filter according to flags
            if ((flags & 0x7f) == 0x7f) {
                return true;
            } else if (flags == 0) {
                return false;
            }

            // Without a run, only bit 0 allows iteration, and then every position matches.
            if (range == null) {
                if ((flags & 1) != 1) {
                    throw new IllegalStateException();
                }
                return true;
            }

            CellValueAccessor cell = range.getCell(position);

            // A cell with data matches only under bit 0; empty cells are then tested for 0x7e,
            // then the dirty bit 2, and last the attribute bits.
            if (cell.hasData()) {
                if ((flags & 1) == 1) {
                    return true;
                }
            } else if ((flags & 0x7e) == 0x7e) {
                return true;
            } else if (cell.isDirty()) {
                if ((flags & 2) == 2) {
                    return true;
                }
            } else if ((flags & 0x7c) == 0x7c
                    || (flags & 4) == 4 && cell.isReadOnly()
                    || (flags & 0x10) == 0x10 && cell.isHidden()
                    || (flags & 0x20) == 0x20 && cell.isLocked()
                    || (flags & 8) == 8 && cell.isSaved()
                    || (flags & 0x40) == 0x40 && cell.isActive()) {
                return true;
            }
        }
        return false;
    }

    public final CellValueAccessor current() {
        if (range != null) {
            return range.getCell(position);
        }
        return CellRun.EMPTY_CELL;
    }
    public Object current;
    public short getColumn() { return (short) 0; }
    public Object cursor;
}
