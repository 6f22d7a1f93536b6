package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CellRecord;

public class CellMove {
    public CellMove(RangeSorter arg0, CellRecord arg1, int arg2, int arg3) { }
    public CellRecord record;
    public int row;
    public int col;
}
