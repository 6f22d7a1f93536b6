/*
 * Groups the isBottom flag, the percent flag and the count that TopBottomCondition copies in its
 * first constructor. copy and clone return a new instance with the same three values.
 */
package com.tf.cvcalc.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TopBottomOptions extends Operand {
   public boolean isBottom;
   public boolean isPercent;
   public int count;

   public TopBottomOptions(boolean isBottom, boolean isPercent, int count) {
      this.isBottom = isBottom;
      this.isPercent = isPercent;
      this.count = count;
   }

   @Override
   public final Operand copy() {
      return new TopBottomOptions(this.isBottom, this.isPercent, this.count);
   }

   @Override
   public final Object clone() {
      return this.copy();
   }
}
