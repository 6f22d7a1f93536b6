/*
 * Presents part of one sheet row as a sequence of count items starting at firstCol; the inherited
 * flag chooses getCellAt over getCellObject.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.Sheet;

final class HorizontalSlice extends SheetSliceBase implements RangeElements {
   final RangeValue owner;
   int row;
   int firstCol;
   int count;

   HorizontalSlice(RangeValue outer, Sheet sheet, int row, int firstCol, int count) {
      super(outer, sheet);
      this.owner = outer;
      this.row = row;
      this.firstCol = firstCol;
      this.count = count;
   }

   @Override
   public final Object getElement(int index) {
      // The row stays fixed and only the column advances with index.
      return this.flag
         ? this.sheet.getCellAt(this.row, this.firstCol + index)
         : this.sheet.getCellObject(this.row, this.firstCol + index);
   }

   @Override
   public final int getSize() {
      return this.count;
   }
}
