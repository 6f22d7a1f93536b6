/*
 * Describes a rectangle of cells on a sheet as a RangeSource, keeping the top-left corner and the
 * row and column counts. Sub-ranges shift the corner and narrow one axis, and slices become
 * sheet-backed RangeValue views. Single reads go to the sheet with the corner added. getData turns
 * the rectangle back into an IndexedCellRange carrying that sheet's index.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.IndexedCellRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.util.TextUtils2;

final class ReferenceSource implements RangeSource {
   final OperandSource owner;
   private Sheet sheet;
   private int firstRow;
   private int rows;
   private int firstCol;
   private int cols;

   /**
    * Only for subRange, which copies the sheet and sets every bound.
    */
   private ReferenceSource(OperandSource outer) {
      this.owner = outer;
   }

   ReferenceSource(OperandSource outer, Sheet sheet, CellRange range) {
      this.owner = outer;
      this.sheet = sheet;
      this.firstRow = range.getFirstRow();
      this.rows = range.getRowCount();
      this.firstCol = range.getFirstCol();
      this.cols = range.getColCount();
   }

   @Override
   public final int rowCount() {
      return this.rows;
   }

   /**
    * Unlike the array source, this always returns a new view, even for the full extent. start is
    * relative to the current corner, e.g. firstRow 10 with subRange(2, 3, true) covers rows 12 to
    * 14.
    */
   @Override
   public final RangeSource subRange(int start, int count, boolean byRow) {
      ReferenceSource sub = new ReferenceSource(this.owner);
      sub.sheet = this.sheet;
      if (byRow) {
         sub.firstRow = this.firstRow + start;
         sub.rows = count;
         sub.firstCol = this.firstCol;
         sub.cols = this.cols;
      } else {
         sub.firstRow = this.firstRow;
         sub.rows = this.rows;
         sub.firstCol = this.firstCol + start;
         sub.cols = count;
      }

      return sub;
   }

   @Override
   public final RangeValue sliceAt(int index, boolean rowMajor) {
      // rowMajor picks row firstRow + index across all columns; otherwise column firstCol + index
      // down all rows.
      return rowMajor
         ? new RangeValue(this.sheet, this.firstRow + index, this.firstCol, this.cols, rowMajor)
         : new RangeValue(this.sheet, this.firstCol + index, this.firstRow, this.rows, rowMajor);
   }

   @Override
   public final RangeValue sliceAll(boolean rowMajor) {
      return new RangeValue(this.sheet, this.firstRow, this.rows, this.firstCol, this.cols, rowMajor);
   }

   @Override
   public final Object getValue(int row, int col) {
      // row and col are relative to the rectangle's corner.
      return this.sheet.getCellObject(this.firstRow + row, this.firstCol + col);
   }

   @Override
   public final int columnCount() {
      return this.cols;
   }

   @Override
   public final Object getData() {
      IndexedCellRange ret = new IndexedCellRange();
      ret.setSheetIndex(TextUtils2.resolveSheetIndex(this.sheet));
      // End bounds are inclusive: firstRow 2 with 3 rows gives last row 4.
      ret.setRange(this.firstRow, this.firstCol, this.firstRow + this.rows - 1, this.firstCol + this.cols - 1);
      return ret;
   }
}
