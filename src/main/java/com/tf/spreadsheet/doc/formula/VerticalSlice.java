/*
 * Presents one column of sheet cells as a sequence of count items starting at firstRow; the
 * inherited flag selects getCellAt over getCellObject.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.Sheet;

final class VerticalSlice extends SheetSliceBase implements RangeElements {
   final RangeValue owner;
   int column;
   int firstRow;
   int count;

   VerticalSlice(RangeValue outer, Sheet sheet, int column, int firstRow, int count) {
      super(outer, sheet);
      this.owner = outer;
      this.column = column;
      this.firstRow = firstRow;
      this.count = count;
   }

   @Override
   public final Object getElement(int index) {
      // The column stays fixed and only the row advances with index.
      return this.flag
         ? this.sheet.getCellAt(this.firstRow + index, this.column)
         : this.sheet.getCellObject(this.firstRow + index, this.column);
   }

   @Override
   public final int getSize() {
      return this.count;
   }
}
