package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CellKey;

public class ShapeMove {
    public CellKey key;
    public int row;
    public int col;
}
