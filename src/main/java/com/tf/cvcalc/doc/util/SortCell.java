package com.tf.cvcalc.doc.util;

/**
 * The cell format of one cell of a sorted range: captured before the sort and put back at the
 * same cell afterwards, so formats stay where they were while values move.
 */
public class SortCell {
    private final RangeSorter sorter;
    private short xfIndex;

    public SortCell(RangeSorter sorter) {
        this.sorter = sorter;
    }

    public void capture(int row, int col) {
        xfIndex = sorter.sheet.getCellAt(row, col).getXfIndex();
    }

    public void restore(int row, int col) {
        sorter.sheet.setCellFormatIndex(row, col, xfIndex);
    }
}
