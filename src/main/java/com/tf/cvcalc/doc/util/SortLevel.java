package com.tf.cvcalc.doc.util;

/** One key of a sort: the column (or row) to compare and the direction. */
public class SortLevel {
    public boolean ascending;
    public int column;

    public SortLevel(int column, boolean descending) {
        this.column = column;
        this.ascending = !descending;
    }
}
