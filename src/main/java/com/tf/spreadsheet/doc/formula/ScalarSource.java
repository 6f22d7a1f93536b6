/*
 * Treats a single value as a one-by-one RangeSource: sub-ranges return the same source and every
 * slice is a one-item RangeValue of that value.
 */
package com.tf.spreadsheet.doc.formula;

final class ScalarSource implements RangeSource {
   final OperandSource owner;
   private Object value;

   ScalarSource(OperandSource outer, Object value) {
      this.owner = outer;
      this.value = value;
   }

   @Override
   public final int rowCount() {
      return 1;
   }

   @Override
   public final RangeSource subRange(int start, int count, boolean byRow) {
      return this;
   }

   @Override
   public final RangeValue sliceAt(int index, boolean rowMajor) {
      return new RangeValue(this.value);
   }

   @Override
   public final RangeValue sliceAll(boolean rowMajor) {
      return new RangeValue(this.value);
   }

   @Override
   public final Object getValue(int row, int col) {
      // Only row 0, column 0 gives the value; any positive row or column gives the boxed integer
      // 0.
      return row > 0 || col > 0 ? 0 : this.value;
   }

   @Override
   public final int columnCount() {
      return 1;
   }

   @Override
   public final Object getData() {
      // The raw value itself serves as the data.
      return this.value;
   }
}
