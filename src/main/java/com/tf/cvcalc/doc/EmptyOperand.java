/*
 * An Operand carrying no data; copy and clone each return a fresh instance.
 */
package com.tf.cvcalc.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class EmptyOperand extends Operand {
   @Override
   public final Operand copy() {
      return new EmptyOperand();
   }

   @Override
   public final Object clone() {
      return new EmptyOperand();
   }
}
