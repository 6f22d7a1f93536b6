/*
 * Presents a rectangle of sheet cells as a flat sequence in row order, used when RangeValue is
 * built from a sheet with rowMajor true; the inherited flag selects getCellAt over getCellObject.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.Sheet;

final class RowMajorSlice extends SheetSliceBase implements RangeElements {
   final RangeValue owner;
   int firstRow;
   int rowCount;
   int firstCol;
   int colCount;
   int size;

   RowMajorSlice(RangeValue outer, Sheet sheet, int firstRow, int rowCount, int firstCol, int colCount) {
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
      // With colCount 3, index 7 maps to row firstRow + 2 and column firstCol + 1.
      return this.flag
         ? this.sheet.getCellAt(this.firstRow + index / this.colCount, this.firstCol + index % this.colCount)
         : this.sheet.getCellObject(this.firstRow + index / this.colCount, this.firstCol + index % this.colCount);
   }

   @Override
   public final int getSize() {
      return this.size;
   }
}
