/*
 * A reference token on IndexedCellRange with token type 3 and a fixed error identity (type 3, code
 * 0x17), whose error text also serves as its name. clone, copy and normalizeCols all build a new
 * token from the current bounds and negated absolute flags, then copy the sheet index.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaTokenClass;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ReferenceToken extends IndexedCellRange
    implements com.tf.spreadsheet.doc.formula.ReferenceToken {

    public ReferenceToken() {
        super();
    }

    public ReferenceToken(int sheet1, boolean col1Rel, int row1, boolean row1Rel,
            int col1, int sheet2, boolean col2Rel, int row2, boolean row2Rel, int col2) {
        super(sheet1, col1Rel, row1, row1Rel, col1, sheet2, col2Rel, row2, row2Rel, col2);
    }

    @Override
    public final byte getTokenType() {
        return 3;
    }

    @Override
    public final byte getClassType() {
        return getTokenClass();
    }

    /** A reference that no longer points at cells reads as #REF!. */
    public final String getName() {
        return getErrorText();
    }

    @Override
    public final byte getErrorType() {
        return 3;
    }

    @Override
    public final byte getErrorCode() {
        return 0x17;
    }

    @Override
    public final String getErrorText() {
        return new ErrorValue(getErrorType()).getErrorText();
    }

    @Override
    public final void setTokenClass(final byte tClass) {
        // Reference and area classes are kept as given; any other class becomes 60 for a single
        // cell or 61 for a larger range.
        final boolean tokenClassIsNoneAbs = FormulaTokenClass.isReferenceClass(tClass) ||
                FormulaTokenClass.isAreaClass(tClass);
        if (tokenClassIsNoneAbs) {
            this.tokenClass = tClass;
        } else {
            if (isSingleCell()) {
                this.tokenClass = 60;
            } else {
                this.tokenClass = 61;
            }
        }
    }

    @Override
    public final Object clone() {
        IndexedCellRange copy = copy3();
        return copy;
    }

    @Override
    public final int compareTo(final Object arg0) {
        // Meaningless
        return 0;
    }

    private ReferenceToken copy3() {
        // Each absolute flag is negated because the constructor takes relative flags.
        ReferenceToken result = new ReferenceToken(firstIndex, !isFirstRowAbsolute(), firstRow, !isFirstColAbsolute(), 
                firstCol, lastIndex, !isLastRowAbsolute(), lastRow, !isLastColAbsolute(), lastCol);
        // The ten-argument constructor has no sheet-index parameter, so it is set afterward.
        result.setSheetIndex(sheetIndex);
        return result;
    }

    @Override
    public final CellRange copy() {
        IndexedCellRange copy = copy3();
        return copy;
    }

    @Override
    public final IndexedCellRange normalizeCols() {
        // No column change is made here; it returns the same fresh copy as clone and copy.
        return copy3();
    }

}
