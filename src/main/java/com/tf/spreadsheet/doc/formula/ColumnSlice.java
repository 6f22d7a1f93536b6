/*
 * Presents one column of a value array as a sequence of rowCount items, used by RangeValue for a
 * non-horizontal slice of array data.
 */
package com.tf.spreadsheet.doc.formula;

final class ColumnSlice implements RangeElements {
   final RangeValue owner;
   Object[][] values;
   int firstRow;
   int rowCount;
   int firstCol;
   int colCount;
   int column;

   ColumnSlice(RangeValue outer, Object[][] values, int firstRow, int rowCount, int firstCol, int colCount, int column) {
      this.owner = outer;
      this.values = values;
      this.column = column;
      this.firstRow = firstRow;
      this.rowCount = rowCount;
      this.firstCol = firstCol;
      this.colCount = colCount;
   }

   @Override
   public final Object getElement(int index) {
      // The column is fixed at firstCol + column and the index walks down from firstRow; colCount
      // is kept but takes no part in the lookup.
      return this.values[this.firstRow + index][this.firstCol + this.column];
   }

   @Override
   public final boolean isRandomAccess() {
      return true;
   }

   @Override
   public final int getSize() {
      return this.rowCount;
   }
}
