package com.tf.cvcalc.doc;

/**
 * A page break entry of a sheet's row or column page breaks: the row (column) index it breaks at, its
 * kind (0 a manual break) and the far end of its extent.
 */
public class CellAnchor implements Cloneable {
    public int index;
    public int kind;
    public int position;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }
}
