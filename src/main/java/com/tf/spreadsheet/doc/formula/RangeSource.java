/*
 * A grid of values with row and column counts, a lookup by two indices, sub-ranges, and slices
 * returned as RangeValue.
 */
package com.tf.spreadsheet.doc.formula;

public interface RangeSource {
    int rowCount();
    RangeSource subRange(int arg0, int arg1, boolean arg2);
    RangeValue sliceAt(int arg0, boolean arg1);
    RangeValue sliceAll(boolean arg0);
    Object getValue(int arg0, int arg1);
    int columnCount();
    Object getData();
}
