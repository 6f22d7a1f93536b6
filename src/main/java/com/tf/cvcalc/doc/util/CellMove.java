package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CellRecord;

/** A cell record that a sort moves to (row, col). */
public class CellMove {
    public CellRecord record;
    public int row;
    public int col;

    public CellMove(RangeSorter sorter, CellRecord record, int row, int col) {
        this.record = record;
        this.row = row;
        this.col = col;
    }
}
