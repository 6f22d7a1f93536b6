package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CellRecord;

public class CellMove {
    public CellRecord record;
    public int row;
    public int col;
}
