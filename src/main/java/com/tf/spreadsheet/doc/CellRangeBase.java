package com.tf.spreadsheet.doc;

/**
 * A cell range with a relative-or-absolute flag on each of its four coordinates. The default
 * methods give the other names callers use for the same coordinates and flags; a flag is true for
 * a relative coordinate.
 */
public interface CellRangeBase extends BoundedRange {
    int getFirstRow();

    int getFirstCol();

    int getLastRow();

    int getLastCol();

    boolean isFirstRowAbsolute();

    boolean isLastRowAbsolute();

    boolean isFirstColAbsolute();

    boolean isLastColAbsolute();

    boolean isSingleRow();

    boolean isSingleCol();

    @Override
    default int getStartRow() {
        return getFirstRow();
    }

    @Override
    default int getStartCol() {
        return getFirstCol();
    }

    @Override
    default int getEndRow() {
        return getLastRow();
    }

    @Override
    default int getEndCol() {
        return getLastCol();
    }

    default int getRow() {
        return getFirstRow();
    }

    default int getColumn() {
        return getFirstCol();
    }

    default boolean isFirstRowRelative() {
        return !isFirstRowAbsolute();
    }

    default boolean isLastRowRelative() {
        return !isLastRowAbsolute();
    }

    default boolean isFirstColRelative() {
        return !isFirstColAbsolute();
    }

    default boolean isLastColRelative() {
        return !isLastColAbsolute();
    }

    default boolean isRowRelative() {
        return isFirstRowRelative();
    }

    default boolean isColumnRelative() {
        return isFirstColRelative();
    }

    default boolean isRow1Relative() {
        return isFirstRowRelative();
    }

    default boolean isRow2Relative() {
        return isLastRowRelative();
    }

    default boolean isCol1Relative() {
        return isFirstColRelative();
    }

    default boolean isCol2Relative() {
        return isLastColRelative();
    }

    default boolean getFirstRowFlag() {
        return isFirstRowRelative();
    }

    default boolean getLastRowFlag() {
        return isLastRowRelative();
    }

    default boolean getFirstColFlag() {
        return isFirstColRelative();
    }

    default boolean getLastColFlag() {
        return isLastColRelative();
    }

    default boolean isFirstRowFlag() {
        return isFirstRowRelative();
    }

    default boolean isLastRowFlag() {
        return isLastRowRelative();
    }

    default boolean isFirstColFlag() {
        return isFirstColRelative();
    }

    default boolean isLastColFlag() {
        return isLastColRelative();
    }

    default boolean getFirstRowFlags() {
        return isFirstRowRelative();
    }

    default boolean getLastRowFlags() {
        return isLastRowRelative();
    }

    default boolean getFirstColFlags() {
        return isFirstColRelative();
    }

    default boolean getLastColFlags() {
        return isLastColRelative();
    }

    default boolean hasLastRowFlag() {
        return isLastRowRelative();
    }

    /** The relative flag of the last column, which the range operator pairs with hasLastRowFlag. */
    default boolean isAllRows() {
        return isLastColRelative();
    }

    /** A single cell can be expanded to the block of data around it. */
    default boolean isExpandable() {
        return isSingleRow() && isSingleCol();
    }

    default boolean isInvalid() {
        return getFirstRow() < 0 || getFirstCol() < 0 || getLastRow() < getFirstRow()
                || getLastCol() < getFirstCol();
    }

    /** Rows spanning every column of an xls sheet (256) or more. */
    default boolean isWholeRow() {
        return getFirstCol() == 0 && getLastCol() >= 255 && !isWholeColumn();
    }

    /** Columns spanning every row of an xls sheet (65536) or more. */
    default boolean isWholeColumn() {
        return getFirstRow() == 0 && getLastRow() >= 65535 && !(getFirstCol() == 0 && getLastCol() >= 255);
    }

    default boolean isWholeSheet() {
        return getFirstRow() == 0 && getLastRow() >= 65535 && getFirstCol() == 0 && getLastCol() >= 255;
    }
}
