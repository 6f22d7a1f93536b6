package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.OutlineRange;

import com.tf.drawing.IShape;

public class CellKey {
    public byte row;
    public int column;
    public IShape shape;
    public int id;
    public byte flags;
    public int col;
    public CellKey(Object arg0, int arg1, int arg2, Object arg3, IShape arg4) { }
}
