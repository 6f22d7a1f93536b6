package com.tf.spreadsheet.doc;

import java.util.Comparator;

/**
 * Orders ranges column by column: first column, then first row.
 */
final class ItemSortComparator implements Comparator<CellRange> {
    @Override
    public final int compare(CellRange cr1, CellRange cr2) {
        if (cr1.getFirstCol() != cr2.getFirstCol()) {
            return cr1.getFirstCol() < cr2.getFirstCol() ? -1 : 1;
        }
        return Integer.compare(cr1.getFirstRow(), cr2.getFirstRow());
    }
}
