/*
 * Wraps an array of column widths with a column count, a bounds-checked getter, array-based
 * equality and a printed form.
 */
package com.tf.write.model.struct;

import java.util.Arrays;

/**
 * A class that represents table grid.
 */
public final class TableGrid {

    // column widths.
    public int[] values;

    /**
     * Constructor.
     */
    public TableGrid() {
        
        super();
    }

    /**
     * Constructor.
     */
    public TableGrid(final int[] newValues) {
        
        // A null or empty array is refused, so a grid built this way has at least one column. The
        // array itself is kept, not copied, so later changes to it show through.
        if (newValues == null || newValues.length <= 0) {
            
            throw new IllegalArgumentException();
        }
        values = newValues;
    }
    
    /**
     * Number of columns, 0 if there are no values.
     */
    public final int size() {
        
        // A grid from the no-argument constructor has null values and reports 0 here.
        return values != null ? values.length : 0;
    }

    /**
     * Get column width by index.
     */
    public final int get(final int index) {
        
        // An out-of-range index throws ArrayIndexOutOfBoundsException explicitly; for example,
        // get(2) on a two-column grid.
        if (index >= values.length || index < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return values[index];
    }

    public final boolean equals(final Object obj) {
        
        boolean eq;
        if (this == obj) {
            eq = true;
        } else if (getClass() == obj.getClass()) {
            eq = Arrays.equals(values, ((TableGrid) obj).values);
        } else {
            eq = false;
        }
        return eq;
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public final String toString() {
        
        // Widths {100, 250} print as [TblGrid : 100 ,250].
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("[TblGrid : ");
        for (int i = 0; i < values.length; i++) {
            if (i != 0) {
                sbuf.append(" ,");
            }
            sbuf.append(String.valueOf(values[i]));
        }
        return sbuf.append("]").toString();
    }

}
