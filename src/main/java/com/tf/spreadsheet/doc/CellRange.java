package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.FormulaToken2;
import com.tf.spreadsheet.doc.formula.FormulaTokenClass;
import com.tf.spreadsheet.doc.util.ArrayItem;

/**
 * A rectangular range of cells. Each edge carries a flag that is false
 * when the coordinate is absolute and true when it is relative.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class CellRange extends ArrayItem implements CellRangeBase, FormulaToken2 {
	

	// Utils
	protected byte tokenClass ;
	//

	public int firstRow;
	public short firstCol;
	public int lastRow;
	public short lastCol;
	/**
	 * A flag is true when the coordinate is relative and false when absolute, so every range
	 * starts absolute; the isXxxAbsolute methods return its negation.
	 */
	private boolean firstRowFlag = false;
	private boolean lastRowFlag = false;
	private boolean firstColFlag = false;
	private boolean lastColFlag = false;

	public CellRange() {
		this(0,0,0,0);
	}
	/**
	 *	A range that is in fact a "single cell" is easy to instantiate: just set everything equal!
	 * For example, to return a range describing A1:A1,
	 * one would use this constructor with all parameters equal to <var>0</var>.
	 */
	public CellRange(int firstRow,int firstCol,int lastRow,int lastCol) {
		// No normalization here, and columns are cut to short, so values beyond 32767 wrap.
		this.firstRow = firstRow;
		this.firstCol = (short)firstCol;
		this.lastRow = lastRow;
		this.lastCol = (short)lastCol;
	}

	/**
	 *	Creates a range describing a single cell.
	 */
	public CellRange(boolean rowAbsolute, int row,boolean colAbsolute,int col) {
		this(rowAbsolute, row, colAbsolute, col,
				rowAbsolute, row, colAbsolute, col);
	}

	/**
	 *	Range that has defined endpoints. Each of the endpoints may have a flag
	 *	set to indicate if it is relative (true) or absolute (false).
	 * @param firstRowAbsolute - relative flag of the starting row
	 * @param firstRow - row number for starting row of range
	 * @param firstColAbsolute - relative flag of the starting column
	 * @param firstCol - column number for starting column of range
	 * @param lastRowAbsolute - relative flag of the ending row
	 * @param lastRow - row number for ending row of range
	 * @param lastColAbsolute - relative flag of the ending column
	 * @param lastCol - column number for ending column of range
	 */
	public CellRange(boolean firstRowAbsolute, int firstRow,boolean firstColAbsolute,int firstCol
			,boolean lastRowAbsolute,int lastRow,boolean lastColAbsolute,int lastCol) {
		// No normalization here: reversed bounds are kept as given.
		this.firstRow = firstRow;
		this.firstCol = (short)firstCol;
		this.lastRow = lastRow;
		this.lastCol = (short)lastCol;
		// Despite the parameter names, true means relative: each value is stored as the flag.
		firstRowFlag = firstRowAbsolute;
		lastRowFlag = lastRowAbsolute;
		firstColFlag = firstColAbsolute;
		lastColFlag = lastColAbsolute;
	}

	/**
	 * Swaps the rows if they are reversed.
	 */
	private void normalizeRows() {
		if(this.firstRow > this.lastRow) { //normalize the row values
			final int FirstRow = this.firstRow;
			this.firstRow = this.lastRow;
			this.lastRow = FirstRow;
		}
	}

	/**
	 * Swaps the columns if they are reversed.
	 */
	private void normalizeCols() {
		if(firstCol > lastCol) { //normalize the column values
			final short FirstCol = this.firstCol;
			this.firstCol = this.lastCol;
			this.lastCol = FirstCol;
		}
	}

	/**
	 * Returns the first row index.
	 *
	 * @return the first row.
	 */
	@Override
	public final int getFirstRow() {
		return this.firstRow;
	}

	/**
	 * Intersects a range with a specific sheet range.
	 * @param sheet The specific sheet's range.
	 * @return the clipped range with the given sheet.
	 *			If it does not overlap with the sheet, null is returned.
	 */
	public final CellRange clipFrom(Sheet sheet) {
		// Returns the part of this range above the sheet's start row, or null when the range
		// starts at or below it. Example: rows 2-10 with start 5 give rows 2-4. A new range gets
		// all four flags relative, while copy() keeps the original flags.
		return firstRow < sheet.getStartRow() ?
				lastRow < sheet.getStartRow() ?
						copy():
							new CellRange(true, firstRow, true, firstCol, true, sheet.getStartRow()-1, true, lastCol):
								null;
	}

	public void setTokenClass(byte token){

		// A token that is not a ref, area, refN or areaN token is replaced by 36 for a single cell
		// or 37 otherwise.
		if(!FormulaTokenClass.isRefToken(token)
			&& (!FormulaTokenClass.isAreaToken(token))
			&& (!FormulaTokenClass.isRefNToken(token))
			&& (!FormulaTokenClass.isAreaNToken(token)) ){

			if(isSingleCell()){
				tokenClass = 36;
			} else {
				tokenClass = 37;
			}
		} else {
			tokenClass = token;
		}
	}

	/**
	 * Sets the first row. Also fixes the last row if the range is reversed.
	 * @param firstRow The first cell row.
	 */
	/** 1 when the range runs down one column over several rows, else 0 (along a row). */
	public final int getDirection() {
		return firstCol == lastCol && lastRow > firstRow ? 1 : 0;
	}

	/** Sets one bound as it is, without reordering first and last. */
	public final void setRow1(int row) {
		firstRow = row;
	}

	public final void setRow2(int row) {
		lastRow = row;
	}

	public final void setCol1(int col) {
		firstCol = (short) col;
	}

	public final void setCol2(int col) {
		lastCol = (short) col;
	}

	public final void setFirstRow(int firstRow) {
		// Setting a first row beyond the last swaps them. Example: rows 3-5 with setFirstRow(8)
		// become 5-8.
		this.firstRow = firstRow;
		normalizeRows();
	}

	/**
	 * Changes the cell range to specify a single cell.
	 * @param row The row index.
	 * @param col The column index.
	 */
	public final void setSingleCell(int row, int col) {
		setAll(false, row, false, col, false, row, false, col);
	}

	/**
	 * Sets the range. The flags are absolute by default.
	 * @param firstRow The first row index.
	 * @param firstCol The first column index.
	 * @param lastRow The last row index.
	 * @param lastCol The last column index.
	 */
	public final void setRange(int firstRow, int firstCol, int lastRow, int lastCol) {
		setAll(false,firstRow,false,firstCol,false,lastRow,false,lastCol);
	}

	/**
	 * Sets a range that represents the intersection of two ranges.
	 * @param range1 The first range. The Range is not modified.
	 * @param range2 The second range.
	 */
	public final void setIntersection(CellRange range1, CellRange range2) {
		// Takes the larger first and smaller last bounds without normalizing, so ranges that do
		// not overlap leave first above last; intersects relies on this. An edge stays relative
		// only if both inputs are relative.
		this.firstCol = (range1.firstCol <= range2.firstCol) ? range2.firstCol : range1.firstCol;
		this.firstColFlag = (range1.isFirstColAbsolute() || range2.isFirstColAbsolute()) ? false : true;
		this.lastCol = (range1.lastCol >= range2.lastCol) ? range2.lastCol : range1.lastCol;
		this.lastColFlag = (range1.isLastColAbsolute() || range2.isLastColAbsolute()) ? false : true;
		this.firstRow = (range1.firstRow <= range2.firstRow) ? range2.firstRow : range1.firstRow;
		this.firstRowFlag = (range1.isFirstRowAbsolute() || range2.isFirstRowAbsolute()) ? false : true;
		this.lastRow = (range1.lastRow >= range2.lastRow) ? range2.lastRow : range1.lastRow;
		this.lastRowFlag = (range1.isLastRowAbsolute() || range2.isLastRowAbsolute()) ? false : true;
	}

	/**
	 * Copies a Range. The Range is not modified.
	 * @param range The range to copy.
	 */
	public final void copyFrom(CellRangeBase range) {

		// CellRangeBase reports absoluteness, so each value is negated into the relative flag.
		// Columns are cut to short.
		this.firstRow = range.getFirstRow();
		this.firstCol = (short)range.getFirstCol();
		this.lastRow = range.getLastRow();
		this.lastCol = (short)range.getLastCol();

		this.firstRowFlag = !range.isFirstRowAbsolute();
		this.lastRowFlag = !range.isLastRowAbsolute();
		this.firstColFlag = !range.isFirstColAbsolute();
		this.lastColFlag = !range.isLastColAbsolute();
	}
	
	/**
	 * Sets the relative flag of the last row.
	 * @param sparseBlocks
	 */
	public final void setLastRowFlag(boolean sparseBlocks) {
		this.lastRowFlag = sparseBlocks;
	}

	/**
	 * Changes the cell range to specify a single cell with a possibly relative
	 * coordinate.
	 * @param rowAbsolute Whether the row is relative or absolute.
	 * @param row The row index.
	 * @param colAbsolute Whether the column is relative or absolute.
	 * @param col The column index.
	 */
	public final void setFirstCell(boolean rowAbsolute, int row,
			boolean colAbsolute, int col) {
		this.firstRow = row;
		this.firstCol = (short)col;
		this.lastRow = this.firstRow;
		this.lastCol = this.firstCol;
		this.firstRowFlag = rowAbsolute;
		this.lastRowFlag = rowAbsolute;
		this.firstColFlag = colAbsolute;
		this.lastColFlag = colAbsolute;
	}

	/**
	 * Sets all range values.
	 * @param firstRowFlags Spreadsheet flags applied to the first row.
	 * @param firstRow The first row.
	 * @param firstColFlags Spreadsheet flags applied to the first column.
	 * @param firstCol The first column.
	 * @param lastRowFlags Spreadsheet flags applied to the last row.
	 * @param lastRow The last row.
	 * @param lastColFlags Spreadsheet flags applied to the last column.
	 * @param lastCol The last column.
	 */
	public final void setAll(boolean firstRowFlags, int firstRow, boolean firstColFlags, int firstCol, boolean lastRowFlags, int lastRow, boolean lastColFlags, int lastCol) {
		this.firstRow = firstRow;
		this.firstCol = (short)firstCol;
		this.lastRow = lastRow;
		this.lastCol = (short)lastCol;
		this.firstRowFlag = firstRowFlags;
		this.lastRowFlag = lastRowFlags;
		this.firstColFlag = firstColFlags;
		this.lastColFlag = lastColFlags;
		// Swapping moves coordinates but not their flags. Example: a first row of 9 flagged
		// relative and a last row of 2 flagged absolute become rows 2 to 9, with the first row
		// still flagged relative.
		normalizeRows();
		normalizeCols();
	}

	/**
	 * Returns true if this range contains the cells from the range.
	 * This is true if the corner cells of the range are contained in this range.
	 * @param range The range to test.
	 * @return true if this range contains the cells specified by 'range'.
	 */
	public final boolean containsCells(CellRange range) {
		// Checking both corners covers the whole range only when both ranges are normalized.
		int row1 = range.firstRow;
		short col1 = range.firstCol;
		int row2 = range.lastRow;
		short col2 = range.lastCol;
		return containsCell(row1, col1) && containsCell(row2, col2);
	}

	/**
	 * Returns true if this range contains all rows of the given limits.
	 * @param sheetLimits The sheet limits
	 * @return true if this range contains all rows,
	 *		 otherwise false
	 */
	public final boolean coversRowsOf(SheetLimits sheetLimits) {
		// Requires an exact match with row 0 and the sheet's maximum row; a range running past the
		// maximum does not count.
		return firstRow == 0 && lastRow == sheetLimits.getMaxRow();
	}

	/**
	 * Returns the last row index.
	 * @return The last row.
	 */
	@Override
	public final int getLastRow() {
		return lastRow;
	}
	
	/**
	 * Returns whether this range intersects a range.
	 * @param range The range to test.
	 * @return True if the two ranges intersect.
	 */
	public final boolean intersects(CellRange range) {
		CellRange intersect = new CellRange();
		intersect.setIntersection(this, range);
		// Bounds are inclusive, so ranges sharing an edge intersect: rows 0-2 and 2-4 give 2-2,
		// while rows 0-1 and 3-4 give 3-1 and fail. A temporary range is allocated on every call.
		return intersect.firstRow <= intersect.lastRow
			&& intersect.firstCol <= intersect.lastCol;
	}

	/**
	 * Returns true if this range contains all columns of the given limits.
	 * @param sheetLimits The sheet limits.
	 * @return true if this range contains all columns,
	 *		 otherwise false.
	 */
	public final boolean coversColumnsOf(SheetLimits sheetLimits) {
		return this.firstCol == 0 && this.lastCol == sheetLimits.getMaxColumn();
	}

	/**
	 * Sets the relative flag of the last column.
	 * @param sparseBlocks
	 */
	public final void setLastColFlag(boolean sparseBlocks) {
		this.lastColFlag = sparseBlocks;
	}

	/**
	 * Sets the row range coordinates.
	 * @param firstRowAbsolute Whether the first row index is relative.
	 * @param firstRow The first row index.
	 * @param lastRowAbsolute Whether the last row index is relative.
	 * @param lastRow The last row index.
	 */
	public final void setRows(boolean firstRowAbsolute,int firstRow,boolean lastRowAbsolute,int lastRow) {
		this.firstRow = firstRow;
		this.lastRow = lastRow;
		this.firstRowFlag = firstRowAbsolute;
		this.lastRowFlag = lastRowAbsolute;
		normalizeRows();
	}

	/**
	 * Crops a copy of this CellRange to fit the supplied sheet. If this range and
	 * sheet do not intersect, then null is returned.
	 */
	public final CellRange clipTo(Sheet sheet) {
		// Cuts rows to the sheet's start and end rows; columns are untouched. Example: rows 2-20
		// on a sheet of rows 5-10 give 5-10. A new range gets all flags relative, while the copy()
		// branch keeps flags and, for an IndexedCellRange, its indexes.
		CellRange clippedRange = null;
		if (this.firstRow < sheet.getStartRow()) {
			if(this.lastRow >= sheet.getStartRow()) {

				if (sheet.getStartRow() <= this.lastRow && this.lastRow <= sheet.getEndRow()) {
					clippedRange = new CellRange(true, sheet.getStartRow(), true, this.firstCol, true, this.lastRow, true, this.lastCol);
				} else {
					clippedRange = new CellRange(true, sheet.getStartRow(), true, this.firstCol, true, sheet.getEndRow(), true, this.lastCol);
				}
			}
		} else {
			if (sheet.getStartRow() <= this.firstRow && this.firstRow <= sheet.getEndRow()) {
				if(this.lastRow <= sheet.getEndRow()) {
					clippedRange = copy();
				} else {
					clippedRange = new CellRange(true, this.firstRow, true, this.firstCol, true, sheet.getEndRow(), true, this.lastCol);
				}
			}
		}

		return clippedRange;
	}

	@Override
	public void applyTokenClass(byte token){

		// The full class is set only once; later calls change only the 0x60 bits, and negative
		// bytes fall to reference.
		if (tokenClass == 0) {
			setTokenClass(token);
		}

		//array (0x60) -> value (0x40) -> reference
		if((token - 96) >= 0) {
			setArrayClass();
		} else if((token - 64) >= 0){
			setValueClass();
		} else {
			setReferenceClass();
		}
	}

	/**
	 * Sets the first row index without normalizing the range.
	 *
	 * @param firstRow The first row index.
	 */
	public final void setFirstRowRaw(int firstRow) {
		// The raw setters can leave a range reversed. containsCell, the counts and the other bound
		// checks assume the first bound is not above the last.
		this.firstRow = firstRow;
	}

	/**
	 * Sets the rows to span row 0 through the given row; the first argument is not used.
	 * @param row Not used.
	 * @param lastRow The last row.
	 */
	public final void setCellAtRow(int row, int lastRow) {
		// The row argument is ignored; the rows become 0 to lastRow, absolute.
		setRows(false,0,false,lastRow);
	}

	/**
	 * Returns true if the specified range overlaps the current range.
	 * @param firstRow The first row of the range.
	 * @param firstCol The first column of the range.
	 * @param lastRow The last row of the range.
	 * @param lastCol The last column of the range.
	 * @return true if the specified range overlaps the current range.
	 */
	public final boolean overlaps(int firstRow, int firstCol, int lastRow, int lastCol) {
		// Inclusive bounds, like intersects, but without allocating a temporary range.
		return this.firstRow <= lastRow && this.lastRow >= firstRow
			&& this.firstCol <= lastCol && this.lastCol >= firstCol;
	}

	/**
	 * @return The first column.
	 */
	@Override
	public final int getFirstCol() {
		return this.firstCol;
	}

	/**
	 * Extends this range to include the given range.
	 *
	 * @param range the CellRange to include
	 */
	public final void unionWith(CellRange range) {
		// Each setter normalizes at once, but taking minimums and maximums keeps the bounds from
		// crossing when both ranges are already normalized. Flags are unchanged. Example: B2:C3
		// with D1 gives B1:D3.
		this.setFirstRow(Math.min(firstRow, range.firstRow));
		this.setFirstCol(Math.min(firstCol, range.firstCol));
		this.setLastRow(Math.max(lastRow, range.lastRow));
		this.setLastCol(Math.max(lastCol, range.lastCol));
	}

	/**
	 * Returns true if this range contains all rows and columns of the given
	 * limits.
	 *
	 * @param sheetLimits The sheet limits.
	 * @return true if this range contains all rows and columns,
	 *		 otherwise false.
	 */
	public final boolean coversSheet(SheetLimits sheetLimits) {
		boolean coversSheet = true;
		coversSheet = coversSheet && coversRowsOf(sheetLimits);
		coversSheet = coversSheet && coversColumnsOf(sheetLimits);
		return coversSheet;
	}

	/**
	 * Sets all four relative flags to the given value.
	 *
	 * @param flag Whether to use relative coordinates.
	 */
	public final void setAllFlags(boolean flag) {
		this.firstRowFlag = flag;
		this.lastRowFlag = flag;
		this.firstColFlag = flag;
		this.lastColFlag = flag;
	}

	/**
	 * Sets the column range coordinates.
	 * @param firstColAbsolute true if the first column is relative.
	 * @param firstCol The first column.
	 * @param lastColAbsolute true if the last column is relative.
	 * @param lastCol The last column.
	 */
	public final void setColsWithFlags(boolean firstColAbsolute, int firstCol
			,boolean lastColAbsolute,int lastCol) {
		this.firstCol = (short)firstCol;
		this.lastCol = (short)lastCol;
		this.firstColFlag = firstColAbsolute;
		this.lastColFlag = lastColAbsolute;
		normalizeCols();
	}

	/**
	 * Returns the part of this range below the given sheet's end row,
	 * or null if there is none.
	 */
	public final CellRange clipAfter(Sheet sheet) {
		// Returns the rows below the end row only when the range starts at or above it. Example:
		// rows 8-15 with end 10 give 11-15; rows 12-15 give null. The flags are all relative.
		return this.firstRow <= sheet.getEndRow() && this.lastRow > sheet.getEndRow() ?
				new CellRange(true, (sheet.getEndRow()+1), true, this.firstCol, true, this.lastRow, true, this.lastCol):
					null;
	}

	/**
	 * Sets the first column. Also fixes the last column if the range is reversed.
	 * @param firstCol The first cell column.
	 */
	public final void setFirstCol(int firstCol) {
		this.firstCol = (short)firstCol;
		normalizeCols();
	}

	/**
	 * Sets the cell range to specify a cell range at the specified column.
	 * @param firstCol The first cell column.
	 * @param lastCol The last cell column.
	 */
	public final void setColRange(int firstCol, int lastCol) {
		setColsWithFlags(false,firstCol,false,lastCol);
	}

	/**
	 * Sets the first column index without normalizing the range.
	 *
	 * @param firstCol The first column index.
	 */
	public final void setFirstColRaw(int firstCol) {
		this.firstCol = (short)firstCol;
	}

	/**
	 * Returns true if this range contains the specified cell.
	 * @param row The row index.
	 * @param col The column index.
	 * @return true if this range contains the specified cell.
	 */
	public final boolean containsCell(int row, int col) {
		return containsRow(row) && containsCol(col);
	}

	/**
	 * Sets the last row. Also fixes the first row if the range is reversed.
	 * @param lastRow The last cell row.
	 */
	public final void setLastRow(int lastRow) {
		this.lastRow = lastRow;
		normalizeRows();
	}

	/**
	 * Translates range to a given row and column. Range will be absolutely equal to
	 * its original length/height upon completion of this method.
	 *
	 * @param row The row index. Top-left most row of range.
	 * @param col The column index. Left-most column of range.
	 */
	public final void moveTo(int row, int col) {
		// Counts are read before setAll moves the range. The negated getters pass the stored flags
		// through unchanged. Example: a 3-by-2 range moved to (10, 4) covers rows 10-12 and
		// columns 4-5.
		int rowCount = getRowCount();
		int colCount = getColCount();
		setAll(!isFirstRowAbsolute(), row, !isFirstColAbsolute(), col,
			   !isLastRowAbsolute(), rowCount+row-1,
			   !isLastColAbsolute(), col+colCount-1);
	}

	/**
	 * Returns true if the first-row index is absolute.
	 *
	 * @return true if the first-row index is absolute.
	 */
	@Override
	public final boolean isFirstRowAbsolute() {
		return !this.firstRowFlag;
	}

	/**
	 * Sets the last row index without normalizing the range.
	 *
	 * @param lastRow The last row index.
	 */
	public final void setLastRowRaw(int lastRow) {
		this.lastRow = lastRow;
	}

	/**
	 * Returns true if the first-column index is absolute.
	 *
	 * @return true if the first-column index is absolute.
	 */
	@Override
	public final boolean isFirstColAbsolute() {
		return !this.firstColFlag;
	}

	/**
	 * Returns true if the last-row index is absolute.
	 *
	 * @return true if the last-row index is absolute.
	 */
	@Override
	public final boolean isLastRowAbsolute() {
		return !this.lastRowFlag;
	}

	/**
	 * Sets the last column. Also fixes the first column if the range is reversed.
	 * @param lastCol The last cell column.
	 */
	public final void setLastCol(int lastCol) {
		this.lastCol = (short)lastCol;
		normalizeCols();
	}

	/**
	 * Sets the last column index without normalizing the range.
	 *
	 * @param lastCol The last column index.
	 */
	public final void setLastColRaw(int lastCol) {
		this.lastCol = (short)lastCol;
	}

	/**
	 * Sets the row range coordinates for a single row.
	 * @param row The row index.
	 */
	public final void setSingleRow(int row) {
		// Both rows become absolute; columns are left as they are.
		this.firstRow = row;
		this.lastRow = row;
		this.firstRowFlag = false;
		this.lastRowFlag = false;
	}

	/**
	 * Sets the column range coordinates for a single column.
	 * @param col The column index.
	 */
	public final void setSingleCol(int col) {
		this.firstCol = (short)col;
		this.lastCol = (short)col;
		this.firstColFlag = false;
		this.lastColFlag = false;
	}

	/**
	 * Returns true if this range contains the specified row.
	 * @param row The row index.
	 * @return true if this range contains the specified row.
	 */
	public final boolean containsRow(int row) {
		return this.firstRow <= row && this.lastRow >= row;
	}

	/**
	 * Returns true if the last-column index is absolute.
	 *
	 * @return true if the last-column index is absolute.
	 */
	@Override
	public final boolean isLastColAbsolute() {
		return !this.lastColFlag;
	}

	/**
	 * Returns true if this range contains the specified column.
	 * @param col The column.
	 * @return true if this range contains the specified column.
	 */
	public final boolean containsCol(int col) {
		return this.firstCol <= col && this.lastCol >= col;
	}

	/**
	 * @return The last column.
	 */
	@Override
	public final int getLastCol() {
		return this.lastCol;
	}

	/**
	 * Returns the number of rows spanned by this range.
	 * @return The row count.
	 */
	public final int getRowCount() {
		// Only meaningful when normalized; a reversed range gives 0 or less.
		return this.lastRow - this.firstRow + 1;
	}

	/**
	 * Returns the number of colums spanned by this range.
	 * @return The column count.
	 */
	public final int getColCount() {
		return this.lastCol - this.firstCol + 1;
	}

	/**
	 * Returns true if this range spans a single row.
	 * @return true if this range spans a single row.
	 */
	public final boolean isSingleRow() {
		return this.firstRow == this.lastRow;
	}

	/**
	 * Returns true if this range spans a single column.
	 * @return true if this range spans a single column.
	 */
	public final boolean isSingleCol() {
		return firstCol == lastCol;
	}

	/**
	 * Returns true if this range represents a single cell.
	 * @return true if this range represents a single cell.
	 */
	public boolean isSingleCell() {
		return isSingleRow() && isSingleCol();
	}
	
	@Override
	public String toString() {
		return "[Range]" +
				CellRefFormatter.formatCellRange(SheetLimits2.INSTANCE, this, false, 0, 0);
	}
	public CellRange copy() {
		// Flags carry over unchanged, but tokenClass does not.
		return new CellRange(!isFirstRowAbsolute(), firstRow,
				!isFirstColAbsolute(), firstCol,
				!isLastRowAbsolute(), lastRow,
				!isLastColAbsolute(), lastCol);
	}
	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Compare this range object with the specified range
	 * for equality.
	 * @param obj The range object with which to compare
	 * @return true if this range is the same as the range argument; 
	 *		 false otherwise.
	 */
	@Override
	public boolean equals(Object obj) {
		// Coordinates only: flags and tokenClass are ignored. MergedCells.normalize uses this to
		// detect that no more growth happens.
		boolean isEquals = false;
		if (obj instanceof CellRange) {
			CellRange objRange = (CellRange)obj;
			boolean isEqualsRowRange = this.firstRow == objRange.firstRow
								   && this.lastRow == objRange.lastRow;
			if (isEqualsRowRange == true) {
				boolean isEqualsColRange = this.firstCol == objRange.firstCol 
										&& this.lastCol == objRange.lastCol;
				if (isEqualsColRange == true) {
					isEquals = true;
				}
			}
		}
		return isEquals;
	}

	//////////////////////////////////////////////////////////////////////////////
	// Interface FormulaToken2
	//////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean isReferenceClass(){
		return (tokenClass & 0x60) == 0x20;
	}

	@Override
	public boolean isValueClass(){
		return (tokenClass & 0x60) == 0x40;
	}

	@Override
	public boolean isArrayClass(){
		return (tokenClass & 0x60) == 0x60;
	}

	@Override
	public void setArrayClass() {
		// Only the 0x60 bits are replaced and the other bits are kept.
		tokenClass &= ~0x60;
		tokenClass |= 0x60;
	}

	@Override
	public void setValueClass() {
		tokenClass &= ~0x60;
		tokenClass |= 0x40;
	}

	@Override
	public void setReferenceClass() {
		tokenClass &= ~0x60;
		tokenClass |= 0x20;
	}

	@Override
	public byte getTokenClass() {
		return tokenClass;
	}
}
