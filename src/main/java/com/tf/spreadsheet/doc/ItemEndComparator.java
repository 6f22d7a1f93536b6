/*
 * Orders CellRange items by first column alone, ascending; ranges whose first columns are equal
 * compare as ties.
 */
package com.tf.spreadsheet.doc;

import java.util.Comparator;

final class ItemEndComparator implements Comparator {
    @Override
    public final int compare(Object p1, Object p2) {
        CellRange cr1 = (CellRange) p1;
        CellRange cr2 = (CellRange) p2;
        return cr1.getFirstCol() > cr2.getFirstCol() ? 1 : cr1.getFirstCol() < cr2.getFirstCol() ? -1 : 0;
    }
}
