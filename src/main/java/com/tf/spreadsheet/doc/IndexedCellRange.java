/*
 * Adds a sheet index and a first/last extern index pair to a rectangular cell range used as a
 * formula reference token. `copy`, `clone` and `normalizeCols` all go through `copyIndexed`, which
 * carries over the coordinates, the relative flags, both extern indexes and `sheetIndex`.
 * `toSharedRange` builds the same copy as a `ReferenceToken` and then hands it this range's token
 * class. `setTokenClass` keeps a 3D reference or 3D area token and otherwise picks a class from
 * the range's shape. `equals` checks the indexes before it compares coordinates.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.ErrorCodeHolder;
import com.tf.spreadsheet.doc.formula.FormulaTokenClass;

/**
 * Cell range with extern sheet index.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class IndexedCellRange extends CellRange implements IndexedRef, ErrorCodeHolder{

	/**
	 * Stays -1 unless the constructor taking a short and a `CellRange`, `setSheetIndex` or a copy
	 * sets it; `equals` treats -1 as not set.
	 */
	protected short sheetIndex = -1;

	/** Index */
	public int firstIndex;
	public int lastIndex;

	/**
	 * Describes the single cell at row 0, column 0, with both extern indexes 0 and `sheetIndex`
	 * -1.
	 */
	public IndexedCellRange(){
		super(0, 0, 0, 0);
		firstIndex = 0;
		lastIndex = 0;
	}

	/**
	 * Constructor.
	 */
	public IndexedCellRange(
	 final int externIndex,
	 final int firstRow, final int firstCol,
	 final int lastRow, final int lastCol) {

		super(firstRow, firstCol, lastRow, lastCol);
		firstIndex = externIndex;
		lastIndex = externIndex;
	}

	/**
	 * Constructor.
	 */
	public IndexedCellRange(
	 final int externIndex,
	 final boolean rowFlags, final int row,
	 final boolean colFlags, final int col) {

		// Both corners get the same row, column and flags, so the result is one cell.
		super(rowFlags, row, colFlags, col, rowFlags, row, colFlags, col);
		firstIndex = externIndex;
		lastIndex = externIndex;
	}

	/**
	 * Constructor.
	 */
	public IndexedCellRange(
	 final int firstExternIndex,
	 final boolean firstRowFlags, final int firstRow,
	 final boolean firstColFlags, final int firstCol,
	 final int lastExternIndex,
	 final boolean lastRowFlags, final int lastRow,
	 final boolean lastColFlags, final int lastCol) {

		super(firstRowFlags, firstRow, firstColFlags, firstCol,
			lastRowFlags, lastRow, lastColFlags, lastCol);

		firstIndex = firstExternIndex;
		lastIndex = lastExternIndex;
	}

	/**
	 * Constructor to convert from CellRange.
	 */
	public IndexedCellRange(final short sheetIndex, final CellRange ref) {
		// The `is...Absolute` getters return the inverse of the stored relative flags, so negating
		// them passes each flag through unchanged; the extern indexes stay 0.
		super(!ref.isFirstRowAbsolute(), ref.firstRow, !ref.isFirstColAbsolute(), ref.firstCol,
			!ref.isLastRowAbsolute(), ref.lastRow, !ref.isLastColAbsolute(), ref.lastCol);
		this.sheetIndex = sheetIndex;
	}
	
	@Override
	public void setTokenClass(byte token){

		// Any other token becomes 58 for a single cell or 59 otherwise. The overridden
		// `isSingleCell` also requires `firstIndex == lastIndex`, so cell A1 with extern indexes 2
		// and 3 gets 59.
		if(!FormulaTokenClass.isRef3dToken(token)
			&& !FormulaTokenClass.isArea3dToken(token) ){

			if(isSingleCell()){
				tokenClass = 58;
			} else {
				tokenClass = 59;
			}
		} else {
			tokenClass = token;
		}
	}

	@Override
	public final short getSheetIndex() {
		return sheetIndex;
	}

	/** The extern sheet index (into the book's sheetSet) of this reference. */
	@Override
	public final short getExternSheetIndex() {
		return sheetIndex;
	}

	@Override
	public final short getRefIndex() {
		return sheetIndex;
	}

	/** The extern sheet index as an int, as the reference tokens write it. */
	@Override
	public final int normalizeRows() {
		return sheetIndex;
	}

	/** A copy of this reference. */
	@Override
	public IndexedCellRange normalizeCols() {
		return copyIndexed();
	}


	/**
	 * Creates a deep copy.
	 */
	@Override
	public Object clone() {

		return copyIndexed();
	}

	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		if (obj instanceof IndexedCellRange) {
			final IndexedCellRange ref = (IndexedCellRange)obj;
			// Matching sheet indexes are enough unless both are left at -1, or else both extern
			// indexes must match; then the coordinates decide. A plain CellRange is compared by
			// coordinates alone.
			if ((this.sheetIndex == ref.sheetIndex && this.sheetIndex != -1) ||
				(this.firstIndex == ref.firstIndex &&
				this.lastIndex == ref.lastIndex)) {

				// With `sheetIndex` 4 on both sides, differing extern indexes (1 vs 2) still reach
				// this coordinate check.
				isEqual = super.equals(ref);
			}
		} else if (obj instanceof CellRange) {
			isEqual = super.equals(obj);
		}
		return isEqual;
	}

	/**
	 * Sets the first and last extern indexes.
	 */
	public final void setIndexes(int first, int last) {

		firstIndex = first;
		lastIndex = last;
	}

	public final void setIndex(int val) {

		firstIndex = val;
		lastIndex = val;
	}

	public final void setSheetIndex(final int sheetIndex) {
		this.sheetIndex = (short)sheetIndex;
	}

	@Override
	public final boolean isSingleCell(){
		return (this.firstIndex == this.lastIndex) && super.isSingleCell();
	}

	@Override
	public String toString() {

		return this.firstIndex +
				" [Range]"+
				CellRefFormatter.formatCellRange(SheetLimits2.INSTANCE, this, false, 0, 0);
	}

	/**
	 * Creates a deep copy.
	 */
	@Override
	public CellRange copy() {
		return copyIndexed();
	}

	public IndexedCellRange copyIndexed() {

		final IndexedCellRange copy = new IndexedCellRange(firstIndex,
					!isFirstRowAbsolute(), firstRow, !isFirstColAbsolute(), firstCol,
					lastIndex,
					!isLastRowAbsolute(), lastRow, !isLastColAbsolute(), lastCol);

		// `sheetIndex` is not a constructor argument, so it is set by hand; otherwise the copy
		// would keep -1.
		copy.sheetIndex = sheetIndex;

		return copy;
	}

	public final Object toSharedRange() {
		final IndexedCellRange copy = new ReferenceToken(firstIndex,
					!isFirstRowAbsolute(), firstRow, !isFirstColAbsolute(), firstCol,
					lastIndex,
					!isLastRowAbsolute(), lastRow, !isLastColAbsolute(), lastCol);

		copy.sheetIndex = sheetIndex;

		// The new token starts with token class 0, so it receives this range's class here.
		copy.applyTokenClass(getTokenClass());

		return copy;
	}
    public byte getTokenType() { return (byte) 0; }
    public byte getClassType() { return (byte) 0; }
}
