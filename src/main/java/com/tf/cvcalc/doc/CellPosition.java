/*
 * Holds a cell's row, column and kind byte, and sorts positions by kind first and then by row,
 * while equality and hashing look only at row and column.
 */
package com.tf.cvcalc.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CellPosition implements Comparable {

    public int row;
    public int column;
    public byte kind;

    public CellPosition(int row, int column, byte kind) {
        this.row = row;
        this.column = column;
        this.kind = kind;
    }

    /*-------------------------------------------------------------------
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     * sort the kind and row/column
     *-------------------------------------------------------------------
     */
    @Override
    public final int compareTo(Object o) {
        // Starts at -1, so any case not set below makes this sort before o; for example, with
        // this.kind 1 and cell.kind 2 the first test fails and -1 is returned.
        int retVal = -1;

        // An argument that is not a CellPosition throws ClassCastException here.
        CellPosition cell = (CellPosition) o;

        if (cell.kind <= this.kind) {
            if (cell.kind == this.kind) {
                // With the same kind and row, a larger column here than in cell gives -1, a
                // smaller one gives 1 and an equal one gives 0.
                if (cell.row <= this.row) {
                    if (cell.row < this.row) {
                        retVal = 1;
                    } else if (cell.column > this.column) {
                        retVal = 1;
                    } else if (cell.column >= this.column){
                        retVal = 0;
                    }
                }
            } else {
                retVal = 1;
            }
        }

        return retVal;
    }

    @Override
    public final boolean equals(Object o) {
        boolean retVal = false;

        if (o instanceof CellPosition) {
            CellPosition cell = (CellPosition) o;
            if (this.row == cell.row && this.column == cell.column) {
                retVal = true;
            }
        }

        return retVal;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields that equals compares, so kind has no effect; for example, row 2
        // and column 5 hash to 31 * 2 + 5 = 67.
        return 31 * this.row + this.column;
    }

    @Override
    public final String toString() {
        return "{" + this.kind + "->" + this.row + "," + this.column + "}";
    }
}
