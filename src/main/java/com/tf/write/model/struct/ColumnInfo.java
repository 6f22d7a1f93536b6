/*
 * Holds one column's width and spacing as public ints, with clone and equals working field by
 * field over both.
 */
package com.tf.write.model.struct;

/**
 * The ColumnInfo class.
 *
 */
public final class ColumnInfo implements Cloneable {
    /** the w */
    public int width;

    /** the Space */
    public int space;

    /** the constructor */
    public ColumnInfo() {
        // Both fields start at -1 instead of Java's default 0, so a fresh instance equals another
        // fresh one but not one holding zeros.
        this.width = -1;
        this.space = -1;
    }

    /** the constructor */
    private ColumnInfo(int width, int space) {
        this.width = width;
        this.space = space;
    }

    /**
     * Clone this object
     */
    public final Object clone() {
        // The private two-argument constructor lets the copy take both values directly.
        return new ColumnInfo(width, space);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        boolean rval = false;

        if (getClass() == obj.getClass()) {
            ColumnInfo castObj = (ColumnInfo) obj;

            if (this.width != castObj.width) {
                rval = false;
            } else if (this.space != castObj.space) {
                rval = false;
            } else {
                rval = true;
            }
        }

        return rval;
    }

    public final String toString() {
        return "[col" + " w : " + width + " , Space : " + space;
    }

}
