/*
 * Presents a rectangle of sheet cells as a flat sequence in column order, used when RangeValue is
 * built from a sheet with rowMajor false. The inherited flag chooses whether each cell is read
 * through getCellAt or getCellObject.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.Sheet;

final class ColumnMajorSlice extends SheetSliceBase implements RangeElements {
   final RangeValue owner;
   int firstRow;
   int rowCount;
   int firstCol;
   int colCount;
   int size;

   ColumnMajorSlice(RangeValue outer, Sheet sheet, int firstRow, int rowCount, int firstCol, int colCount) {
      super(outer, sheet);
      this.owner = outer;
      this.firstRow = firstRow;
      this.rowCount = rowCount;
      this.firstCol = firstCol;
      this.colCount = colCount;
      this.size = rowCount * colCount;
   }

   @Override
   public final Object getElement(int index) {
      // Index maps as in the array version: with rowCount 2, index 5 is row firstRow + 1, column
      // firstCol + 2.
      return this.flag
         ? this.sheet.getCellAt(this.firstRow + index % this.rowCount, this.firstCol + index / this.rowCount)
         : this.sheet.getCellObject(this.firstRow + index % this.rowCount, this.firstCol + index / this.rowCount);
   }

   @Override
   public final int getSize() {
      return this.size;
   }
}
