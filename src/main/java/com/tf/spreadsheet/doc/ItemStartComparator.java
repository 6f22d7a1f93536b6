/*
 * Orders CellRange items by first row alone, ascending; columns are ignored, so ranges starting on
 * one row tie.
 */
package com.tf.spreadsheet.doc;

import java.util.Comparator;

final class ItemStartComparator implements Comparator {
    @Override
    public final int compare(Object p1, Object p2) {
        CellRange cr1 = (CellRange) p1;
        CellRange cr2 = (CellRange) p2;
        return cr1.getFirstRow() > cr2.getFirstRow() ? 1 : cr1.getFirstRow() < cr2.getFirstRow() ? -1 : 0;
    }
}
