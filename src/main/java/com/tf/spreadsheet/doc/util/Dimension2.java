/*
 * Holds a dimension as a kind code, an index and a fractional value, and turns it into an integer
 * height through resolve. Kinds 0, 1 and 3 look the height up in the document's cell format, kind
 * 2 returns index itself, and any other kind gives -1.
 */
package com.tf.spreadsheet.doc.util;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class Dimension2 {
    public int kind;

    public int index;

    /**
     * A double fractional value.
     */
    public double value;

    /**
     * This form always sets kind to 1 and leaves value at 0.0; the first argument is not stored.
     */
    public Dimension2(int v, int i) {
        kind = 1;
        index = i;
    }

    public Dimension2(int v, int i, double fp) {
        kind = v;
        index = i;
        value = fp;
    }

    public final int resolve(com.tf.spreadsheet.doc.SpreadsheetDocument doc) {
        switch (kind) {
            case 0:
                // Kind 0 ignores index and looks up the fixed entry 56.
                return doc.getCellFormat().getHeight((byte) 56);

            case 1:
            case 3:
                return doc.getCellFormat().getHeight((byte) index);

            case 2:
                return index;

            default:
                return -1;
        }
    }

    public final Dimension2 copy() {
        return new Dimension2(kind, index, value);
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        final Dimension2 other = (Dimension2) obj;
        if (kind != other.kind) return false;
        if (index != other.index) return false;
        if (Double.doubleToLongBits(value) != Double.doubleToLongBits(other.value)) return false;

        return true;
    }

    /**
     * Only value and index are combined, so objects that are equal under equals always get equal
     * hash codes.
     */
    @Override
    public final int hashCode() {
        final int PRIME = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(value);
        result = PRIME * result + (int) (temp ^ (temp >>> 32));
        result = PRIME * result + index;
        return result;
    }
}
