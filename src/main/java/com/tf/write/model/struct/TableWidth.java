package com.tf.write.model.struct;

import com.tf.write.constant.CellConstants;

/**
 * A class that represents the width of the table.
 */
public final class TableWidth {

    /**
     * This shares the array from CellConstants rather than copying it, so changes to either are
     * seen through both.
     */
    public static final String[] TYPE_NAMES = CellConstants.TABLE_WIDTH_TYPE_NAMES;
    
    /**
     * The width of the table.
     */
    public int width;

    /**
     * The type of the width.
     */
    public int type;

    /**
     * Constructor with default value.
     */
    public TableWidth() {
        
        // The default is width 0 with type 3.
        this(0, 3);
    }

    /**
     * Constructor.
     * @param w the width of table.
     * @param t the type of the width.
     */
    public TableWidth(final int w, final int t) {
        
        width = w;
        type = t;
    }

    /**
     * Get the type of the width.
     */
    public final int getType() {
        
        return type;
    }

    /**
     * Get the width of the table'.
     */
    public final int getWidth() {
        
        return width;
    }

    /**
     * checks two objects are equal or not.
     * 
     * @param o the object to check
     */
    public final boolean equals(final Object o) {
        
        if (this == o) {
            return true;
        }
        
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        
        TableWidth w = (TableWidth) o;
        
        if (w == null) {
            return false;
        }
        
        if (w.width != width) {
            return false;
        }
        
        if (w.type != type) {
            return false;
        }
        return true;
    }
    
    /**
     * hash code
     */
    public final int hashCode() {
        
        // Uses the same two fields as equals, so equal widths hash alike. Example: width 100 and
        // type 3 give (17 * 31 + 100) * 31 + 3 = 19440.
        int result = 17;
        result = 31 * result + width;
        result = 31 * result + type;
        return result;
    }
    
    
    public final String toString() {
        
        return "{w = " + width + ", type = " + type + "}";
    }
}
