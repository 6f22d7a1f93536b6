package com.tf.cvcalc.doc;

import com.tf.drawing.IShape;

/**
 * A cell comment's anchor: the comment's id, the cell (row, col) it belongs to, its flags and
 * the shape that shows it.
 */
public class CellKey {
    public int id;
    public int row;
    public short col;
    public byte flags;
    public IShape shape;

    public CellKey(int id, int row, int col, byte flags, IShape shape) {
        this.id = id;
        this.row = row;
        this.col = (short) col;
        this.flags = flags;
        this.shape = shape;
    }
}
