/*
 * Holds a rows-by-columns grid of slots for one CellRange, indexed by offset from startRow and
 * startColumn. Each slot starts null until a caller fills it.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CellRange;

import java.lang.reflect.Array;

final class CacheBlock {
   Object[][] values;
   int startRow;
   int startColumn;

   CacheBlock(CellRange range) {
      this.startRow = range.getFirstRow();
      this.startColumn = range.getFirstCol();
      int[] dimensions = new int[]{range.getRowCount(), range.getColCount()};
      this.values = (Object[][])Array.newInstance(Object.class, dimensions);
   }
}
