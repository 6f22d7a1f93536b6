package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CellKey;

/** A comment anchor that a sort moves to (row, col). */
public class ShapeMove {
    public CellKey key;
    public int row;
    public int col;

    public ShapeMove(RangeSorter sorter, CellKey key, int row, int col) {
        this.key = key;
        this.row = row;
        this.col = col;
    }
}
