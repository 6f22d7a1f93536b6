/*
 * Stands in for an operand that has a shape but no readable cells. It keeps only an error code and
 * the row and column counts, and every read, slice or sub-range produces that error.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRange;

final class ReferenceTokenSource implements RangeSource {
   final OperandSource owner;
   private byte errorCode;
   private int rows;
   private int cols;

   private ReferenceTokenSource(OperandSource outer) {
      this.owner = outer;
   }

   ReferenceTokenSource(OperandSource outer, byte errorCode, CellRange range) {
      this.owner = outer;
      this.errorCode = errorCode;
      this.rows = range.getRowCount();
      this.cols = range.getColCount();
   }

   @Override
   public final int rowCount() {
      return this.rows;
   }

   /**
    * start is ignored because no position is kept; only the count along the chosen axis changes.
    */
   @Override
   public final RangeSource subRange(int start, int count, boolean byRow) {
      ReferenceTokenSource sub = new ReferenceTokenSource(this.owner);
      sub.errorCode = this.errorCode;
      if (byRow) {
         sub.rows = count;
         sub.cols = this.cols;
      } else {
         sub.rows = this.rows;
         sub.cols = count;
      }

      return sub;
   }

   @Override
   public final RangeValue sliceAt(int index, boolean rowMajor) {
      // A row slice has one error per column, and a column slice has one per row.
      return rowMajor ? new RangeValue(this.errorCode, this.cols) : new RangeValue(this.errorCode, this.rows);
   }

   @Override
   public final RangeValue sliceAll(boolean rowMajor) {
      // e.g. 2 rows and 3 columns give 6 repeated errors.
      return new RangeValue(this.errorCode, this.rows * this.cols);
   }

   @Override
   public final Object getValue(int row, int col) {
      return new ErrorValue(this.errorCode);
   }

   @Override
   public final int columnCount() {
      return this.cols;
   }

   @Override
   public final Object getData() {
      // getData reports the fixed code 3 rather than the stored code.
      return new ErrorValue((byte)3);
   }
}
