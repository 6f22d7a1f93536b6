package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CellKey;

public class ShapeMove {
    public ShapeMove(RangeSorter arg0, CellKey arg1, int arg2, int arg3) { }
    public CellKey key;
    public int row;
    public int col;
}
