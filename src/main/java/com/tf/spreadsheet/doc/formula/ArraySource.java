/*
 * Exposes an in-memory two-dimensional value array as a RangeSource owned by an OperandSource.
 * Sub-ranges are views that share the same array and only shift firstRow/firstCol and change
 * rows/cols. Slicing hands those bounds to RangeValue, which picks a row, column or whole-grid
 * element view.
 */
package com.tf.spreadsheet.doc.formula;

final class ArraySource implements RangeSource {
   final OperandSource owner;
   private Object[][] values;
   private int firstRow;
   private int rows;
   private int firstCol;
   private int cols;

   /**
    * Used only by subRange, which sets every field itself.
    */
   private ArraySource(OperandSource outer) {
      this.owner = outer;
   }

   /**
    * Covers the whole array and takes the column count from the first row, so the array must have
    * at least one row and is treated as rectangular.
    */
   ArraySource(OperandSource outer, Object[][] values) {
      this.owner = outer;
      this.values = values;
      this.firstRow = 0;
      this.rows = values.length;
      this.firstCol = 0;
      this.cols = values[0].length;
   }

   @Override
   public final int rowCount() {
      return this.rows;
   }

   @Override
   public final RangeSource subRange(int start, int count, boolean byRow) {
      RangeSource result = this;
      ArraySource sub = new ArraySource(this.owner);
      sub.values = this.values;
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

      // A request for the full extent along the chosen axis returns this instead of the new view;
      // e.g. with 5 rows, subRange(0, 5, true) returns this, while subRange(1, 3, true) returns a
      // view starting one row lower with 3 rows.
      if (start != 0 || count != (byRow ? this.rows : this.cols)) {
         result = sub;
      }

      return result;
   }

   @Override
   public final RangeValue sliceAt(int index, boolean rowMajor) {
      return new RangeValue(this.values, this.firstRow, this.rows, this.firstCol, this.cols, index, rowMajor);
   }

   @Override
   public final RangeValue sliceAll(boolean rowMajor) {
      return new RangeValue(this.values, this.firstRow, this.rows, this.firstCol, this.cols, rowMajor);
   }

   @Override
   public final Object getValue(int row, int col) {
      return this.values[row][col];
   }

   @Override
   public final int columnCount() {
      return this.cols;
   }

   @Override
   public final Object getData() {
      return this.values;
   }
}
