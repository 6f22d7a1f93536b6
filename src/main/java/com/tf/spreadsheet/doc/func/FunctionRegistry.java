package com.tf.spreadsheet.doc.func;

/**
 * Shared constants of the function table and the functions it holds.
 */
public interface FunctionRegistry {
    /** Marks an argument or result that has no value. */
    Object EMPTY_VALUE = new Object();

    /**
     * Per function variant: reference flag (33 = returns a reference), minimum and maximum
     * argument count.
     */
    int[][] ARG_TABLE = {
        {0, 0, 30},
        {33, 0, 30},
        {0, 1, 1},
        {0, 1, 30},
        {0, 2, 2},
        {0, 0, 0},
    };
    Object GzipDetector = null;
}
