/*
 * An Operand holding a single integer rank; copy and clone both return a new RankOperand with the
 * same rank.
 */
package com.tf.cvcalc.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class RankOperand extends Operand {
   public int rank;

   public RankOperand(int rank) {
      this.rank = rank;
   }

   @Override
   public final Operand copy() {
      return new RankOperand(this.rank);
   }

   @Override
   public final Object clone() {
      return this.copy();
   }
}
