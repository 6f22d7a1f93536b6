/*
 * Plain field holder with no behaviour: callers set and read a row/column span, a cell and its
 * format, scale, size, breaks, an item list, and four indices that start at -1.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.format.CellFormat;

import java.util.List;

final class CellInfo2 {

    int startRow;
    int startCol;
    int endRow;
    int endCol;
    CellValueAccessor cell;
    CellFormat cellFormat;
    float scale;
    int width;
    int height;
    int[] breaks;
    List items;
    int firstIndex = -1;
    int lastIndex = -1;
    int minIndex = -1;
    int maxIndex = -1;
    boolean visible = false;

    private CellInfo2() {}

    // package-level entry point to the private constructor
    CellInfo2(byte ignored) {
        this();
    }
}
