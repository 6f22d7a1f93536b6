/*
 * Element strategy over a flat array used as given: item i is values[i] and the size is the
 * array's length.
 */
package com.tf.spreadsheet.doc.formula;

final class ObjectArrayElements implements RangeElements {
   final RangeValue owner;
   private Object[] values;

   public ObjectArrayElements(RangeValue outer, Object[] values) {
      this.owner = outer;
      this.values = values;
   }

   @Override
   public final Object getElement(int index) {
      return this.values[index];
   }

   @Override
   public final boolean isRandomAccess() {
      return true;
   }

   @Override
   public final int getSize() {
      return this.values.length;
   }
}
