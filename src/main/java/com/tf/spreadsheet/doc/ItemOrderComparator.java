/*
 * Orders CellRange items by first row, then by first column, both ascending; only each range's
 * top-left cell counts, so ranges sharing it tie.
 */
package com.tf.spreadsheet.doc;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object p1, Object p2) {
        CellRange cr1 = (CellRange) p1;
        CellRange cr2 = (CellRange) p2;
        int res = (cr1.getFirstRow() > cr2.getFirstRow()) ? 1 : (cr1.getFirstRow() < cr2.getFirstRow()) ? -1 : (cr1
                .getFirstCol() > cr2.getFirstCol()) ? 1 : (cr1.getFirstCol() < cr2.getFirstCol()) ? -1 : 0;
        return res;
    }
}
