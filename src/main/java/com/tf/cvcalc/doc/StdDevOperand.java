/*
 * Holds how many standard deviations AverageCondition applies; values 1 to 3 enable the deviation
 * test, and other values fall back to plain comparisons with the mean.
 */
package com.tf.cvcalc.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class StdDevOperand extends Operand {
   public int deviations;

   public StdDevOperand(int deviations) {
      this.deviations = deviations;
   }

   @Override
   public final Operand copy() {
      return new StdDevOperand(this.deviations);
   }

   @Override
   public final Object clone() {
      return this.copy();
   }
}
