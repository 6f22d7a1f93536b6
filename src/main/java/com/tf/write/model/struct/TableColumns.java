/*
 * Collects an ordered list of ColumnInfo entries plus optional settings for equal width, count,
 * spacing and separator. Each setting is held as a nullable wrapper, so an unset value can be told
 * apart from a set one. The count and spacing getters fall back to 1 and 720, and clone, equals
 * and toString read through them.
 */
package com.tf.write.model.struct;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The TableColumns class.
 *
 */
public final class TableColumns implements Cloneable {
    /** the EqualWidth */
    private Boolean equalWidth;

    /** the Num */
    private Integer num;

    /** the Space */
    private Integer space;

    /** the Sep */
    private Boolean separator;

    /** the columns */
    private Vector columns = new Vector();

    /** Returns the size of the columns which the caller has added. */
    public final int size() {
        return columns.size();
    }

    /** Returns a specified ColumnInfo. */
    public final ColumnInfo getColumn(int index) {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to
        // size()-1.
        return (ColumnInfo) columns.elementAt(index);
    }

    /** Adds a ColumnInfo. */
    public final void addColumn(ColumnInfo colInfo) {
        columns.addElement(colInfo);
    }

    /** Sets EqualWidth.  */
    public final void setEqualWidth(boolean equalWidth) {
        // Autoboxing goes through Boolean.valueOf, which returns the shared TRUE or FALSE
        // instance, so the identity checks in equals compare values.
        this.equalWidth = equalWidth;
    }

    /** Returns Num */
    public final Integer getNum() {
        if (num != null) {
            return num;
        }

        return Integer.valueOf(1);
    }

    /** Sets Space . */
    public final void setSpace(int space) {
        this.space = space;
    }

    /** Sets Sep . */
    public final void setSeparator(boolean separator) {
        this.separator = separator;
    }

    /** Returns Space . */
    public final Integer getSpace() {
        if (space != null) {
            return space;
        }

        return Integer.valueOf(720);
    }

    /** Sets Num . */
    public final void setNum(int num) {
        this.num = num;
    }

    /**
     * Clone this object
     */
    public final Object clone() {
        TableColumns cols = new TableColumns();

        if (equalWidth != null) {
            cols.setEqualWidth(equalWidth.booleanValue());
        }
        // getNum never returns null, so the copy always has num set, to 1 if this one had none.
        // equals still holds because getNum reads the same either way.
        if (getNum() != null) {
            cols.setNum(getNum().intValue());
        }
        if (separator != null) {
            cols.setSeparator(separator.booleanValue());
        }
        // In the same way, the copy's space is always set, to 720 when this one was unset.
        if (getSpace() != null) {
            cols.setSpace(getSpace().intValue());
        }

        Enumeration enumeration = columns.elements();

        while (enumeration.hasMoreElements()) {
            cols.addColumn((ColumnInfo) ((ColumnInfo) enumeration.nextElement()).clone());
        }

        return cols;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        boolean rval = false;

        if (getClass() == obj.getClass()) {
            TableColumns castObj = (TableColumns) obj;

            // equalWidth and separator are compared by identity. When both are set through valueOf
            // or both are null, this matches value equality, but an unset flag never equals a set
            // false.
            if (this.equalWidth != castObj.equalWidth) {
                return false;
            } else if (!this.getNum().equals(castObj.getNum())) {
                return false;
            } else if (this.separator != castObj.separator) {
                return false;
            } else if (!this.getSpace().equals(castObj.getSpace())) {
                return false;
            } else if (this.columns.equals(castObj.columns) == false) {
                return false;
            }
            rval = true;
        }
        return rval;
    }

    public final String toString() {
        return "[cols" + " equalWidth : " + equalWidth + " , Num : " + getNum()
            + " , Sep : " + separator + " , Space : " + getSpace() + "|"
            + columns.toString();
    }

}
