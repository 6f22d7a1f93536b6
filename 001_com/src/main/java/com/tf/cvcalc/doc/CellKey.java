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
}
