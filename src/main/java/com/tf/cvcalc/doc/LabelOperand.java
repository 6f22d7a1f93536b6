/*
 * An Operand holding an index fixed at construction and a label set afterwards. copy builds a new
 * instance with the same index and carries over the label, and clone delegates to copy.
 */
package com.tf.cvcalc.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LabelOperand extends Operand {
   public String label;
   public int index;

   public LabelOperand(int index) {
      this.index = index;
   }

   @Override
   public final Operand copy() {
      LabelOperand copy = new LabelOperand(this.index);
      copy.label = this.label;
      return copy;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final int getIndex() {
      return this.index;
   }

   public final String getLabel() {
      return this.label;
   }

   @Override
   public final Object clone() {
      return this.copy();
   }
}
