/*
 * Presents a rectangle of a value array as a flat sequence read down each column before moving
 * right, with size rowCount * colCount.
 */
package com.tf.spreadsheet.doc.formula;

final class ColumnMajorGrid implements RangeElements {
   final RangeValue owner;
   Object[][] values;
   int firstRow;
   int rowCount;
   int firstCol;
   int colCount;
   int size;

   ColumnMajorGrid(RangeValue outer, Object[][] values, int firstRow, int rowCount, int firstCol, int colCount) {
      this.owner = outer;
      this.values = values;
      this.firstRow = firstRow;
      this.rowCount = rowCount;
      this.firstCol = firstCol;
      this.colCount = colCount;
      this.size = rowCount * colCount;
   }

   @Override
   public final Object getElement(int index) {
      // Row is index % rowCount and column is index / rowCount, so with rowCount 3, index 4 reads
      // firstRow + 1, firstCol + 1; colCount only feeds the size.
      return this.values[this.firstRow + index % this.rowCount][this.firstCol + index / this.rowCount];
   }

   @Override
   public final boolean isRandomAccess() {
      return true;
   }

   @Override
   public final int getSize() {
      return this.size;
   }
}
