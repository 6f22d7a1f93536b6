package com.tf.spreadsheet.doc;

import java.util.Iterator;

/**
 * A SheetSelection class can store ranges and active cell index.
 * 
 * rangeIndex is reset to 0 whenever the selected cell or area is set.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SheetSelection extends CellRegion implements Cloneable {

    /**
     * Holds the active cell as a single-cell range, apart from the selected ranges kept in items.
     */
    private CellRange activeRange = new CellRange();

    /**
     * Index into items used by getCurrentRange; setCell, setArea and setFlags reset it to 0.
     */
    public int rangeIndex;

    public SheetSelection() {
    }

    /**
     * Constructs a sheet selection with the specified row, specified column.
     * The active cell is specified by row and column.
     * 
     * @param row The row number of the cell to be selected
     * @param col The column number of the cell to be selected
     */
    public SheetSelection(int row, int col) {
        // Selects the single cell and makes it active; rangeIndex becomes 0.
        setActiveCell(row, col);
    }
    
    /**
     * Constructs a sheet selection with the specified row, specified column
     * of first range and last range. The active cell is set first range.
     * 
     * @param firstRow The first row number of the first range
     * @param firstCol The first column number of the first range
     * @param lastRow The last row number of the last range
     * @param lastCol The last column number of the last range
     */
    public SheetSelection(int firstRow, int firstCol,
						  int lastRow, int lastCol) {
		setBounds(firstRow, firstCol, lastRow, lastCol);
    }

	/**
	 * Constructs a sheet selection the specified sheet index and specified cell range to be
	 * first and last range. The options are same as
	 * CellRegion.CellRegion(int, CellRange).
	 * 
	 * @param sheetIndex The sheet index of this selection
	 * @param range The cell range to be first and last range
	 */
    public SheetSelection(int sheetIndex, CellRange range) {
		super(sheetIndex, range);
    }
    
	/**
	 * Constructs a sheet selection the specified cell range to be first and
	 * last range.
	 * 
	 * @param r The cell range to be first and last range
	 */
    public SheetSelection(CellRange r) {
		setBounds(r.firstRow, r.firstCol, r.lastRow, r.lastCol);
    }

    // Make a CellRange and add it to the collection
    private void setBounds(int firstRow, int firstCol,
						   int lastRow, int lastCol) {
		// The active cell is placed on the range's first cell before the range itself is set.
		activeRange.setSingleCell(firstRow, firstCol);
		setArea(firstRow, firstCol, lastRow, lastCol);
    }

    @Override
    public final void setCell(int row, int col) {
        super.setCell(row, col);
        rangeIndex = 0;
    }

    @Override
    public final void setArea(int firstRow, int firstCol, int lastRow, int lastCol) {
    	super.setArea(firstRow, firstCol, lastRow, lastCol);
        rangeIndex = 0;
    }
    
    /**
     * Sets the active cell from the first two arguments and the selected
     * range from the last row and column.
     */
    public final void setSelection(int fIndex, int fRow, boolean rowFlag1, int fCol, boolean colFlag1,
    						    	   int lIndex, boolean rowFlag2, int lRow, boolean colFlag2, int lCol) {

		activeRange.setSingleCell(fIndex, fRow);
        setFlags(false, 0, true, 0, false, lRow, true, lCol);
    }


    @Override
    public final void setFlags(boolean firstRowStart, int firstRow, boolean firstColRel, int firstCol,
            					   boolean lastRowRel, int lastRow, boolean lastColRel, int lastCol) {
        super.setFlags(firstRowStart, firstRow, firstColRel, firstCol, lastRowRel, lastRow, lastColRel, lastCol);
        rangeIndex = 0;
    }

    /**
     * Checks whole sheet coverage.
     * 
     * @param limits
     * @return true if given region has one region that covers whole sheet.
     */
    public final boolean coversSheet(SheetLimits limits) {
        // Exactly one range is required; several ranges that together span the sheet do not count.
        return size() == 1 && getAt(0).coversSheet(limits);
    }

    /**
     * Checks wheter selection has a row in given column.
     * 
     * @param limits
     * @param columnIndex
     * @return true if selection has his column with all rows.
     */
    public final boolean coversRowsAt(SheetLimits limits, int columnIndex) {
        Iterator enumerator = items.iterator();
        while (enumerator.hasNext()) {
            CellRange range = (CellRange) enumerator.next();
            // The column bounds are inclusive, so a range over columns 2..4 covers index 4.
            if (range.coversRowsOf(limits) && range.firstCol <= columnIndex
                    && range.lastCol >= columnIndex)
                return true;
        }
        return false;
    }

    /**
     * Appends a range and makes its first cell the active cell.
     */
    @Override
    public final void appendFlags(boolean firstRowStart, int firstRow, boolean firstColRel, int firstCol,
            					  boolean lastRowRel, int lastRow, boolean lastColRel, int lastCol) {
        super.appendFlags(firstRowStart, firstRow, firstColRel, firstCol, lastRowRel, lastRow, lastColRel, lastCol);
		// The new range's first cell becomes active; rangeIndex is left as it was.
		activeRange.setSingleCell(firstRow, firstCol);
    }

	/**
	 * Sets a range.
	 * 
	 * @param range
	 */
    public final void setRange(CellRange range) {
        setBounds(range.firstRow, range.firstCol, range.lastRow, range.lastCol);
    }

	/**
	 * Set an active cell.
	 * 
	 * @param currentRow The current row index
	 * @param currentCol The current column index
	 */
    public final void setActiveCell(int currentRow, int currentCol) {
		activeRange.setSingleCell(currentRow, currentCol);
        setCell(currentRow, currentCol);
    }

    /**
     * Creates a deep copy of this SheetSelection object.
     * 
     * @return A copy of this SheetSelection object.
     */
    @Override
    public final Object clone() {
        return copySelection();
    } 

    public final void setRangeAnchor(int currentRow, int currentCol) {
		// Moves only the active cell; ranges and rangeIndex stay unchanged.
		activeRange.setSingleCell(currentRow, currentCol);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean ret = false;
        // super.equals covers the CellRegion type and sheet index; here the active cell and
        // rangeIndex must also match.
        boolean isSuperEqual = super.equals(obj);
        if (obj instanceof SheetSelection) {
            SheetSelection other = (SheetSelection) obj;
            if (isSuperEqual && activeRange.firstRow == other.getActiveRow() &&
					activeRange.firstCol == other.getActiveCol() &&
										rangeIndex == other.rangeIndex)
            {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public final FormulaList copy() {
        return copySelection();
    }

    @Override
    public final boolean allEmpty() {
        boolean ret = false;

        Iterator enumerator = items.iterator();
        while (enumerator.hasNext()) {
			// Any range larger than one cell ends the check; a selection with no ranges counts as
			// all empty.
			if (!((CellRange) enumerator.next()).isSingleCell())
                  return false;
        }
        ret = true;
        return ret;
    }

    @Override
    public final CellRegion copyRegion() {
        return copySelection();
    }

    public final SheetSelection copySelection() {
        // The constructor's setCell resets rangeIndex to 0, so rangeIndex is copied only after the
        // items and active range.
        SheetSelection cloned = new SheetSelection(activeRange.firstRow, activeRange.firstCol);
        cloned.sheetIndex = sheetIndex;

        super.copyTo(cloned);

		cloned.activeRange.copyFrom(activeRange);
        cloned.rangeIndex = rangeIndex;

        return cloned;
    }

    /**
     * Gets an active range.
     * 
     * @return CellRange An active range.
     */
    public final CellRange getActiveRange() {
		return activeRange;
    }

    /**
     * Gets a current range.
     *
     * If rangeIndex is not in the boundary of items, return null.
     * 
     * @return CellRange A current range.
     */
    public final CellRange getCurrentRange() {
		// Returns null whenever rangeIndex is outside items, including when there are no ranges.
		return (rangeIndex >= 0 && rangeIndex < items.size()
				// return range, if rangeIndex is validated.
				? getAt(rangeIndex)
				// else return null
				: null);
    }

    public final boolean isSingleFullRange() {
        // True only for a selection of exactly one range that is a single cell.
        return size() == 1 && getCurrentRange().isSingleCell();
    }
    
    public final int getActiveRow() {
		return activeRange.firstRow;
    }

    public final int getActiveCol() {
		return activeRange.firstCol;
    }

    @Override
    public final String toString() {
        StringBuffer s = new StringBuffer();

        s.append("[SELECTION INTERNAL STATE START]-------------------\n");
        s.append("Sheet Index : " + sheetIndex + "\n");
        s.append("Current Range Index : " + rangeIndex + "\n");
        s.append("Active Row Index : " + getActiveRow() + "\n");
        s.append("Active Col Index : " + getActiveCol() + "\n");

        int index = 0;
        Iterator enumerator = items.iterator();
        while (enumerator.hasNext()) {
            CellRange r = (CellRange) enumerator.next();
            s.append(index + " : ");
            s.append(r.toString());
            s.append('\n');
            index++;
        }
        s.append("[SELECTION INTERNAL STATE END]---------------------\n");

        return s.toString();
    }
}
