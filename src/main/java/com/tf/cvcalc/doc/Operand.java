/*
 * Base class for operands; clone delegates to copy, which each subclass implements.
 */
package com.tf.cvcalc.doc;

public abstract class Operand implements Cloneable {
   public abstract Operand copy();

   @Override
   public Object clone() {
      return this.copy();
   }
}
