/*
 * Presents count entries of one row array, starting at offset, as a sequence.
 */
package com.tf.spreadsheet.doc.formula;

final class RowSliceValues implements RangeElements {
   final RangeValue owner;
   Object[] values;
   int offset;
   int count;

   RowSliceValues(RangeValue outer, Object[] values, int offset, int count) {
      this.owner = outer;
      this.values = values;
      this.offset = offset;
      this.count = count;
   }

   @Override
   public final Object getElement(int index) {
      return this.values[this.offset + index];
   }

   @Override
   public final boolean isRandomAccess() {
      // Reports false, unlike the other array-backed views; RangeValue.getNumber passes this value
      // to the number converter.
      return false;
   }

   @Override
   public final int getSize() {
      return this.count;
   }
}
