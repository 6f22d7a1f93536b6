/*
 * Element strategy that reports count items, each an error value with the same code.
 */
package com.tf.spreadsheet.doc.formula;

final class RepeatedToken implements RangeElements {
   final RangeValue owner;
   byte errorCode;
   int count;

   private RepeatedToken(RangeValue outer, byte errorCode, int count) {
      this.owner = outer;
      this.errorCode = errorCode;
      this.count = count;
   }

   /**
    * The trailing byte is ignored and only forwards to the private constructor.
    */
   RepeatedToken(RangeValue outer, byte errorCode, int count, byte unused) {
      this(outer, errorCode, count);
   }

   @Override
   public final Object getElement(int index) {
      // index is not checked against count, and a new ErrorValue is made on every call.
      return new ErrorValue(this.errorCode);
   }

   @Override
   public final boolean isRandomAccess() {
      return true;
   }

   @Override
   public final int getSize() {
      return this.count;
   }
}
