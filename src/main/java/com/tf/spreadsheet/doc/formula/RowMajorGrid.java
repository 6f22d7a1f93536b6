/*
 * Presents a rectangle of a value array as a flat sequence read across each row before moving
 * down, with size rowCount * colCount.
 */
package com.tf.spreadsheet.doc.formula;

final class RowMajorGrid implements RangeElements {
   final RangeValue owner;
   Object[][] values;
   int firstRow;
   int rowCount;
   int firstCol;
   int colCount;
   int size;

   RowMajorGrid(RangeValue outer, Object[][] values, int firstRow, int rowCount, int firstCol, int colCount) {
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
      // Row is index / colCount and column is index % colCount, so with colCount 4, index 6 reads
      // firstRow + 1, firstCol + 2.
      return this.values[this.firstRow + index / this.colCount][this.firstCol + index % this.colCount];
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
