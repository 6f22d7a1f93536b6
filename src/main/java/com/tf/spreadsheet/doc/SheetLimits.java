package com.tf.spreadsheet.doc;


/**
 * This interface defines the maximum number of rows and columns for an implementing object.
 * 
 */

public interface SheetLimits {

    /** Returns the maximum column index. */
    short getMaxColumn();

    /** Returns the maximum row index. */
    int getMaxRow();
}
