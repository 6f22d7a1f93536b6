/*
 * A RangeSource with no cells, installed by the no-argument OperandSource constructor.
 */
package com.tf.spreadsheet.doc.formula;

final class EmptySource implements RangeSource {
   final OperandSource owner;

   private EmptySource(OperandSource outer) {
      this.owner = outer;
   }

   /**
    * The byte argument is ignored and only routes the call to the private constructor.
    */
   EmptySource(OperandSource outer, byte unused) {
      this(outer);
   }

   @Override
   public final int rowCount() {
      return 0;
   }

   @Override
   public final RangeSource subRange(int start, int count, boolean byRow) {
      // Any sub-range of nothing is this same empty source.
      return this;
   }

   @Override
   public final RangeValue sliceAt(int index, boolean rowMajor) {
      return new RangeValue();
   }

   @Override
   public final RangeValue sliceAll(boolean rowMajor) {
      return new RangeValue();
   }

   @Override
   public final Object getValue(int row, int col) {
      // Every coordinate yields the boxed integer 0, even though the source reports zero rows and
      // columns.
      return 0;
   }

   @Override
   public final int columnCount() {
      return 0;
   }

   @Override
   public final Object getData() {
      // There is no backing data, so callers get null.
      return null;
   }
}
