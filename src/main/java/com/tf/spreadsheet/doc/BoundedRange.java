package com.tf.spreadsheet.doc;

/**
 * A rectangular block of cells given by its first and last row and column.
 */
public interface BoundedRange {
    int getStartRow();

    int getStartCol();

    int getEndRow();

    int getEndCol();

    default int getRow1() {
        return getStartRow();
    }

    default int getCol1() {
        return getStartCol();
    }

    default int getRow2() {
        return getEndRow();
    }

    default int getCol2() {
        return getEndCol();
    }
}
