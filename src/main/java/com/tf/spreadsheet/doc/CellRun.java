package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatTable;
import com.tf.spreadsheet.doc.util.StyleIndexed;
import com.tf.spreadsheet.doc.util.TextUtils2;

/**
 * A CellRun stores a row with start and end index along with all the data in
 * between.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class CellRun implements StyleIndexed {
    
    /* data */
    protected static final BlankValue EMPTY_CELL = new BlankValue((short) 0);
    /**
     * Bits used in this class: 0x000f alignment, 0x0020 hidden, 0x0040 custom, 0x0080 column style
     * set (shared with the bold accessors), 0x0100 wrapped, 0x0200 locked.
     */
    public short flags;
    protected short rowStyle;
    protected short colStyle;
    /**
     * cells[k] holds column firstIndex + k for firstIndex..lastIndex. An empty run has lastIndex
     * -1 and a zero-length array.
     */
    protected short firstIndex;
    protected short lastIndex;
    protected CellValueAccessor[] cells;
    
    /** Creates new run */
    public CellRun() {
        reset();
    }
    
    /**
     * Creates new CellRun
     * @param style the styleindex of the row
     * @param xf the xf index
     * @param has256styles the value of the custom flag
     */
    public CellRun(short style, short xf, boolean has256styles) {
        reset();
        this.rowStyle = style;
        this.colStyle = xf;
        setFlagCustom(has256styles);
    }
    
    /**
     * Creates new CellRun
     * @param style the styleindex of the row
     * @param xf the xf index
     * @param has256styles the value of the custom flag
     * @param first the first index of the run
     * @param last the last index of the run
     */
    public CellRun(short style, short xf, boolean has256styles, int first, int last) {
        // Invalid bounds leave the run in the empty state set by reset().
        reset();
        if (first >= 0 && last >= first) {
            this.firstIndex = (short) first;
            this.lastIndex = (short) last;
            // Slots start null, so getCell returns EMPTY_CELL for each until it is set. Example:
            // first 3 and last 7 give 5 slots.
            this.cells = new CellValueAccessor[last - first + 1];
        }
        this.rowStyle = style;
        this.colStyle = xf;
        setFlagCustom(has256styles);
    }
    
    /**
     * Copies the cells into a new array of the given length.
     * 
     * @param f the first index to copy from the current array
     * @param rs the starting index in the destination array
     * @param le the number of elements to copy
     * @param oo the index of the remaining elements to copy to the end
     * @param len the length of the new array
     */
    private void resizeCells(int f, int rs, int le, int oo, int len) {
        // Copies cells[f..f+le-1] into ncl starting at rs. Example for growing in front: columns
        // 5..7 and a new column 3 give resizeCells(0, 2, 3, 3, 5), which places the three cells at
        // 2..4. The second copy runs only when both arrays have room past the copied block.
        CellValueAccessor[] ncl = new CellValueAccessor[len];
        System.arraycopy(cells, f, ncl, rs, le);
        if (rs + le != ncl.length && f + le != cells.length) {
            System.arraycopy(cells, oo, ncl, ncl.length
                    - (cells.length - oo), cells.length - oo);
        }
        cells = ncl;
    }
    
    /**
     * Sets the cell at a location, automatically resizes the run if the given
     * location is outside of the boundaries of the current definition.
     * 
     * @param i the location of the Cell
     * @param dt the new cell to be inserted
     */
    private void setCellAt(int i, CellValueAccessor dt) {
        // EMPTY_CELL is never stored, since it clears the slot just as null does. A dirty cell
        // whose xf index equals colStyle is not stored either.
        if (dt == null || dt == EMPTY_CELL) {
            dt = null;
        } else if (dt.isDirty() && dt.getXfIndex() == this.colStyle) {
            dt = null;
        }
        if (dt == null) {
            // Clearing outside the bounds changes nothing, and clearing inside only nulls the
            // slot. The array shrinks only in trimEmptyEdges.
            if (i >= firstIndex && i <= lastIndex) {
                // okay just clear the cell... it's null
            } else {
                // nothing stored there
                return;
            }
        } else if (cells == null || cells.length == 0) {
            // The first stored cell makes the run cover the single column i.
            firstIndex = (short) i;
            lastIndex = (short) i;
            cells = new CellValueAccessor[1];
        } else if (i < firstIndex) {
            // grow the array in front
            int off = firstIndex - i;
            // Example: columns 5..7 and i = 3 give off = 2 and a new length of 7 - 3 + 1 = 5.
            resizeCells(0, off, cells.length, cells.length, lastIndex - i + 1);
            firstIndex = (short) i; // update the start pointer
        } else if (i > lastIndex) {
            // just append the thing to the list
            resizeCells(0, 0, cells.length, cells.length, i - firstIndex + 1);
            // Appending to columns 5..7 at i = 9 gives an array of 9 - 5 + 1 = 5, with slots 3 and
            // 4 null.
            lastIndex = (short) i; // update the end pointer
        }
        // Here firstIndex <= i <= lastIndex, so the slot exists.
        cells[i - firstIndex] = dt;
    }
    
    /** resets the rundata */
    private void reset() {
        firstIndex = 0;
        lastIndex = -1;
        cells = new CellValueAccessor[0];
    }
    
    /**
     * Returns the index of the 1st non-empty cell
     * @return int
     */
    public final int findFirstNonEmpty(CellFormatTable xft) {
        for (int i = firstIndex; i <= lastIndex; i++) {
            // A non-dirty cell always counts; a dirty one counts only when its CellFormat has a
            // border. The result is a column index, not an array slot.
            if (cells[i - firstIndex] != null && (!cells[i - firstIndex].isDirty()
                    || ((CellFormat) xft.get(cells[i - firstIndex].getXfIndex())).hasBorder())) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Returns the CellValueAccessor from the given index. If the index is out of range,
     * or there is null data the EMPTY_CELL object will be returned.
     *
     * @param id the column index
     * @return the CellValueAccessor or EMPTY_CELL
     */
    public final CellValueAccessor getCell(int id) {
        // Out-of-range lookups, a null array and null slots all give the shared EMPTY_CELL, so
        // callers never get null.
        if (cells != null && (firstIndex <= id) && (lastIndex >= id)
                && cells[id - firstIndex] != null) {
            return cells[id - firstIndex];
        }
        return EMPTY_CELL;
    }
    
    /**
     * Returns the row style of this run.
     *
     * @return the row style that is defined for this cell object.
     */
    public short getRowStyle() {
        return this.rowStyle;
    }
    
    /** 
     * Notify the object for a byte value given
     * @param val the byte value
     */
    public void onByteValue(byte val) {
    };
    
    /**
     * Finds the cell definition and calls the getChars() method
     *
     * @param id the column index
     * @return the characters of the cell value
     */
    public final char[] getCharsAt(SpreadsheetDocument doc, int id) {
        return getCell(id).getChars(doc);
    }
    
    /**
     * Returns the short value of the cell at the given index, or 0 when
     * hasData() is true for that cell.
     *
     * @param id the column index
     * @return the short value
     */
    public final short getShortAt(int id) {
        return getCell(id).hasData() ? (short) 0 : getCell(id).getShort();
    }
    
    /** 
     * Notify the object for a boolean value given
     * @param f the boolean value
     */
    public void onBooleanValue(boolean f) {
    };
    
    /**
     * Sets the byte cell in the offered location
     * 
     * @param id the column
     * @param byteVal the value
     * @param extXFIndex the XFindx for the data
     */
    protected final void setByteCell(SpreadsheetDocument doc, int id, byte byteVal, short extXFIndex) {
        CellValueAccessor cval = getCell(id);
        // The existing cell is reused in place only when it is inactive and locked; otherwise a
        // new CodeValue replaces it.
        if (!cval.isActive() && cval.isLocked()) {
            cval.setByteValue(doc, byteVal, extXFIndex);
        } else {
            // replace any other cell with a new cellvalue
            setCellAt(id, new CodeValue(doc, byteVal, extXFIndex));
        }
    }
    
    /**
     * Sets a double cell, with a given XF index
     *
     * @param id the column index
     * @param val the double value that is fit into this location
     * @param extXFIndex the index to the ext xf
     */
    protected final void setDoubleCell(SpreadsheetDocument doc, int id, double val, short extXFIndex) {
        // Whether to round is taken from one bit of the document state flags.
        setDoubleCell(doc, id, val, extXFIndex, (doc.getState().flags & 4194304) == 4194304);
    }
    
    /**
     * Sets a double cell, reusing the existing cell where its format allows
     * @param doc the spreadsheet
     * @param id the column index
     * @param val the double value that is fit into this location
     * @param extXFIndex the index to the ext xf
     * @param round true the value have to be rounded
     */
    protected final void setDoubleCell(SpreadsheetDocument doc, int id, double val, short extXFIndex, boolean round) {
        CellValueAccessor cval = getCell(id);
        // The format code is read from the existing cell before that cell may be replaced.
        short fmtIndex = cval.getShort();
        if (round) {
            // Rounding comes first, so the integral test below sees the rounded value.
            val = TextUtils2.roundByFormat(doc, val, extXFIndex);
        }
        // In-place reuse needs an inactive, read-only cell with a date format code, and then only
        // the codes checked below; every other case gets a new cell.
        if (!cval.isActive() && cval.isReadOnly() && TextUtils2.isDateFormatCode(fmtIndex)) {
            // Integral test: 3.0 passes, 2.5 fails, and 3e10 fails the upper bound. For values
            // below the int range, NaN and the infinities, the cast saturates or gives 0, so (int)
            // val != val and the value stays a double.
            if ((((int) val) == val) && (val <= (double) Integer.MAX_VALUE)) {
                if (fmtIndex == 17) {
                    cval.setDoubleValue(doc, val, extXFIndex);
                } else {
                    setCellAt(id, new NumberCell(doc, (int) val, extXFIndex));
                }
            } else {
                if (fmtIndex == 33) {
                    cval.setDoubleValue(doc, val, extXFIndex);
                } else {
                    setCellAt(id, new NumericValue2(doc, val, extXFIndex));
                }
            }
        } else if ((((int) val) == val) && (val <= (double) Integer.MAX_VALUE)) {
            // Same split as above: whole values within int range become NumberCell, and the rest
            // become NumericValue2.
            setCellAt(id, new NumberCell(doc, (int) val, extXFIndex));
        } else {
            setCellAt(id, new NumericValue2(doc, val, extXFIndex));
        }
    }
    
    /**
     * sets a formula in the given location
     *
     * @param row the row index, passed to the document lookup
     * @param reserved not used
     * @param id the column index
     * @param tokens the formula tokens
     * @param cachedResult the cached result
     * @param voidType not used
     * @param extXFIndex the index to the ext xf
     */
    protected final void setBytesCell(SpreadsheetDocument doc,
    		int row, int reserved, int id, byte[] tokens, String cachedResult, byte voidType, short extXFIndex) {
        CellValueAccessor cac = getCell(id);
        // An active cell takes the new tokens in place; otherwise a FormulaValueCell replaces it.
        // reserved and voidType are not read.
        if (cac.isActive()) {
            doc.getSheetOrNull(row);
            cac.setBytesValue(doc, tokens, cachedResult, extXFIndex);
        } else {
            setCellAt(id, new FormulaValueCell(doc, tokens, cachedResult,
                    extXFIndex));
        }
    }
    
    /**
     * sets an int value in the given location
     * 
     * @param id The column of the cell
     * @param i the int value
     * @param extXFIndex the index to the ext xf
     */
    protected final void setIntCell(SpreadsheetDocument doc, int id, int i,
            short extXFIndex) {
        CellValueAccessor cac = getCell(id);
        // Unless the existing cell is inactive and saved, it is replaced by a ReferenceCell, as in
        // setExternalCell.
        if (!cac.isActive() && cac.isSaved()) {
            cac.setIntValue(doc, i, extXFIndex);
        } else {
            setCellAt(id, new ReferenceCell(doc, i, extXFIndex));
        }
    }
    
    /**
     * sets an external name in the given location
     * 
     * @param id The column of the cell
     * @param eval the external name token
     * @param extXFIndex the index to the ext xf
     */
    protected final void setExternalCell(SpreadsheetDocument doc, int id, ExternalNameToken eval,
            short extXFIndex) {
        CellValueAccessor cac = getCell(id);
        if (!cac.isActive() && cac.isSaved()) {
            cac.setExternalName(doc, eval, extXFIndex);
        } else {
            setCellAt(id, new ReferenceCell(doc, eval, extXFIndex));
        }
    }
    
    /**
     * Sets the xf style in the given location.
     * 
     * @param id
     *            the column index
     * @param extendedXFIndex
     *            the index to the ext xf
     */
    protected final void setStyleCell(SpreadsheetDocument doc, int id, short extendedXFIndex) {
        CellValueAccessor cv = getCell(id);
        // A cell with hasData() true is replaced by a NullOperand that carries only the style.
        // Otherwise the existing object just gets the new xf index.
        if (cv.hasData()) {
            setCellAt(id, new NullOperand(doc, extendedXFIndex));
        } else {
            cv.setXfIndex(extendedXFIndex);
        }
    }
    
    /**
     * Sets a boolean value in the given location.
     * 
     * @param id the column index
     * @param f the boolean value
     * @param extendedXFIndex the index to the ext xf
     */
    protected final void setBooleanCell(SpreadsheetDocument doc, int id, boolean f,
            short extendedXFIndex) {
        CellValueAccessor cval = getCell(id);
        // Reused in place only when inactive and hidden.
        if (!cval.isActive() && cval.isHidden()) {
            cval.setBooleanValue(doc, f, extendedXFIndex);
        } else {
            setCellAt(id, new BooleanCell(doc, f, extendedXFIndex));
        }
    }
    
    /**
     * Copies the contents of this object to the designated CellRun Object
     *
     * @param to the CellRun to move the values to.
     */
    protected final void copyTo(CellRun to) throws CloneNotSupportedException {
        to.rowStyle = rowStyle;
        to.colStyle = colStyle;
        to.flags = flags;
        // Bounds and cells are copied only when this run has at least one column; otherwise the
        // target keeps its own bounds and array. Each non-null cell is copied through its clone().
        if (lastIndex >= 0) {
            to.cells = new CellValueAccessor[cells.length];
            for (int i = cells.length - 1; i >= 0; i--) {
                if (cells[i] != null) {
                    to.cells[i] = (CellValueAccessor) (cells[i]).clone();
                }
            }
            to.firstIndex = firstIndex;
            to.lastIndex = lastIndex;
        }
    }
    
    /**
     * Sets the style for the entire line of cells
     *
     * @param style the unique xf index
     */
    public final void setRowStyle(short style) {
        this.rowStyle = style;
    }
    
    /**
     * returns true if the run is at least partially in the range
     *
     * @param a the start index
     * @param b the end index
     * @return true if the run overlaps with the given range
     */
    public final boolean overlaps(int a, int b) {
        // Inclusive on both ends. Example: a run over 5..7 overlaps (7, 10) but not (8, 10). An
        // empty run (0..-1) overlaps no range with a >= 0.
        return (firstIndex <= b) && (lastIndex >= a);
    }
    
    /**
     * Sets a cell at a given location
     * 
     * @param i
     *            the index
     * @param c
     *            the celldata or null
     */
    public final void setCell(int i, CellValueAccessor c) {
        // Null, or a cell whose hasData() is true, clears the slot; only other cells are stored.
        if (c == null || c.hasData()) {
            setCellAt(i, EMPTY_CELL);
        } else {
            setCellAt(i, c);
        }
    }
    
    /**
     * returns the firstIndex
     * 
     * @return the firstIndex
     */
    public final short getFirstIndex() {
        return this.firstIndex;
    }
    
    /**
     * Sets the style of the column that this run is in
     *
     * @param style the unique xf index
     */
    public final void setColStyle(short style) {
        this.colStyle = style;
        // Bit 0x0080 records whether a column style is set; setFlagBold and isBoldFlag use the
        // same bit.
        if (style == 0) {
            flags &= (~0x0080);
        } else {
            flags |= 0x0080;
        }
    }
    
    /**
     * Sets the hidden flag.
     * @param f hidden flag 
     */
    public final void setFlagHidden(boolean f) {
        if (f) {
            flags |= 0x0020;
        } else {
            flags &= (~0x0020);
        }
    }
    
    /** returns true if the hidden flag is set or the row style is 0 */
    public final boolean isHiddenRun() {
        // A row style of 0 also counts as hidden.
        return ((flags & 0x0020) == 0x20) || rowStyle == 0;
    }
    
    /**
     * Returns false if any cell in the range has hasData() and isDirty() both false
     * @param start the start index
     * @param end the end index
     * @return true otherwise
     */
    public final boolean allEmptyOrBlank(int start, int end) {
        if (overlaps(start, end)) {
            // The range is clamped to the run's bounds; a range that misses the run gives true.
            start = Math.max(firstIndex, start);
            end = Math.min(lastIndex, end);
            for (int j = start; j <= end; j++) {
                // Null slots come back as EMPTY_CELL, so their result depends on that object's
                // hasData() and isDirty().
                if (!getCell(j).hasData() && !getCell(j).isDirty()) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Sets the cell wrapping option on
     * 
     * @param bflag the boolean value
     */
    public final void setFlagWrapped(boolean bflag) {
        // The cast back to short is needed because the bitwise result is an int.
        this.flags = (bflag ? (short) (flags | 0x0100)
                : (short) (flags & (~0x0100)));
    }
    
    /**
     * Returns false if any cell in the range has hasData() false
     * @param start the start index
     * @param end the end index
     * @return true otherwise
     */
    public final boolean allEmpty(int start, int end) {
        if (overlaps(start, end)) {
            start = Math.max(firstIndex, start);
            end = Math.min(lastIndex, end);
            
            for (int j = start; j <= end; j++) {
                if (!getCell(j).hasData()) {
                    return (false);
                }
            }
        }
        return (true);
    }
    
    /**
     * Indicates if the current run is a default run (that has the exact same
     * contents as a default CellRun object, except the cells array)
     * 
     * @param defCount not used
     */
    public final boolean isDefault(short defCount) {
        // rowStyle and the cells array are not compared. A run built with the custom flag set is
        // never default, since its flags are then nonzero.
        return this.lastIndex == -1 && this.colStyle == 0
                && this.flags == 0;
    }
    
    /** gets the column style index */
    @Override
    public final short getXfIndex() {
        return this.colStyle;
    }
    
    /**
     * returns a clone of the current cellrun, clones all the data in the run
     *
     * @return a clone of this cellrun
     */
    public Object clone() throws CloneNotSupportedException {
        CellRun result = new CellRun();
        copyTo(result);
        return result;
    }
    
    /** returns the lastIndex */
    public final short getLastIndex() {
        return this.lastIndex;
    }
    
    /**
     * sets the locked flag
     * @param lckd the boolean value
     */
    public final void setFlagLocked(boolean lckd) {
        this.flags = (lckd ? (short) (flags | 0x0200)
                : (short) (flags & (~0x0200)));
    }
    
    /**
     * returns the length of this cell run, 0 for a run created with the
     * CellRun() constructor until a cell is set
     * 
     * @return number of cells in the run
     */
    public final int getLength() {
        // A run whose bounds the sized constructor rejected is empty and reports 0.
        return lastIndex - firstIndex + 1;
    }
    
    /**
     * Sets the custom flag
     * 
     * @param f the boolean value
     */
    public final void setFlagCustom(boolean f) {
        if (f) {
            flags |= 0x0040;
        } else {
            flags &= (~0x0040);
        }
    }
    
    /**
     * Gets the style that is applied to the entire row
     * 
     * @return the style index 
     */
    public final short getStyleIndex() {
        return rowStyle;
    }
    
    /**
     * sets the bold flag
     * @param bold the boolean value
     */
    public final void setFlagBold(boolean bold) {
        if (bold) {
            flags |= 0x0080;
        } else {
            flags &= (~0x0080);
        }
    }
    
    /**
     * gets the custom flag
     * @return custom flag
     */
    public final boolean isCustomFlag() {
        return ((flags & 0x0040) == 0x00000040);
    }
    
    /** returns the standard alignment*/
    public final byte getAlignment() {
        // The low four bits, 0 to 15.
        return (byte) ((flags & 0x000f));
    }
    
    /**
     * gets the bold flag
     * @return bold flag
     */
    public final boolean isBoldFlag() {
        return ((flags & 0x0080) == 0x00000080);
    }
    
    /**
     * This method removes all the empty cells at the edges
     */
    public final void trimEmptyEdges() {
        // contains any data at all???
        
        int first = 0;
        final int length = cells.length;
        
        // Leading null slots are skipped. EMPTY_CELL is never stored, so null is the only empty
        // marker.
        for (; first < length && cells[first] == null; first++) {
            ;
        }
        
        // Every slot is null, so the run returns to the empty state.
        if (first == cells.length) {
            reset();
        } else {
            int last;
            for (last = cells.length - 1; last >= 0 && cells[last] == null; last--) {
                ;
            }
            // nothing to do if everything is used in the cell array
            if ((first > 0) || (last < cells.length - 1)) {
                // lastIndex must be computed before firstIndex moves, because both use the old
                // firstIndex. Example: firstIndex 10 and cells [null, A, B, null] give first 1 and
                // last 2, so the run covers columns 11..12 with cells [A, B].
                lastIndex = (short) (firstIndex + last);
                firstIndex += first;
                // rs + le equals the new length here, so only the first copy in resizeCells runs.
                resizeCells(first, 0, last - first + 1, last, last - first + 1);
            }
        }
    }
    public final void setValue(SpreadsheetDocument doc, int id, byte value, short xf) {
        setByteCell(doc, id, value, xf);
    }

    public final void setValue(SpreadsheetDocument doc, int id, double value, short xf) {
        setDoubleCell(doc, id, value, xf);
    }

    public final void setValue(SpreadsheetDocument doc, int id, double value, short xf, boolean round) {
        setDoubleCell(doc, id, value, xf, round);
    }

    public final void setValue(SpreadsheetDocument doc, int id, int value, short xf) {
        setIntCell(doc, id, value, xf);
    }

    public final void setValue(SpreadsheetDocument doc, int id, boolean value, short xf) {
        setBooleanCell(doc, id, value, xf);
    }

    public final void setValue(SpreadsheetDocument doc, int id, ExternalNameToken value, short xf) {
        setExternalCell(doc, id, value, xf);
    }

    public final void setStyle(SpreadsheetDocument doc, int id, short xf) {
        setStyleCell(doc, id, xf);
    }

    public final void setBytes(SpreadsheetDocument doc, int row, int reserved, int id, byte[] tokens,
            String cachedResult, byte voidType, short xf) {
        setBytesCell(doc, row, reserved, id, tokens, cachedResult, voidType, xf);
    }

    /** The column style shared by the cells of this run that have none of their own. */
    public final short getColStyle() {
        return colStyle;
    }

    /** The style of the cell at the column, or the run's column style when the cell is empty. */
    public final short getStyleAt(int id) {
        CellValueAccessor cell = getCell(id);
        return cell == EMPTY_CELL ? colStyle : (short) cell.getStyle();
    }
}
