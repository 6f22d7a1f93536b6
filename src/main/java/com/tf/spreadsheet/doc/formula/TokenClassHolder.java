/*
 * Holds a 2D value array together with a token class byte whose bits 5 and 6 mark array, reference
 * or value class. setTokenClass records the given class only when none is set yet. It then always
 * rewrites those two bits according to the argument's range.
 */
package com.tf.spreadsheet.doc.formula;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TokenClassHolder implements FormulaToken2 {
   private byte tokenClass;
   Object[][] values;

   @SuppressFBWarnings("EI_EXPOSE_REP2")
   public TokenClassHolder(byte classification, Object[][] content) {
      this.tokenClass = classification;
      this.values = content;
   }

   @SuppressFBWarnings("EI_EXPOSE_REP2")
   public TokenClassHolder(Object[][] content) {
      this.values = content;
   }

   @Override
   public final void setTokenClass(byte tokenClass) {
      // Zero means unset; an invalid class is replaced by 35.
      if (this.tokenClass == 0) {
         if (FormulaTokenClass.isValid(tokenClass)) {
            this.tokenClass = tokenClass;
         } else {
            this.tokenClass = 35;
         }
      }

      // Arguments of 96 and up pick value class, 64 to 95 pick reference class, and anything
      // lower, including negative bytes, picks array class.
      if (tokenClass - 96 >= 0) {
         this.setValueClass();
      } else if (tokenClass - 64 >= 0) {
         this.setReferenceClass();
      } else {
         this.setArrayClass();
      }
   }

   // bits 5 and 6 (mask 0x60) hold the operand class
   @Override
   public final boolean isArrayClass() {
      return (this.tokenClass & 96) == 32;
   }

   @Override
   public final boolean isReferenceClass() {
      return (this.tokenClass & 96) == 64;
   }

   @Override
   public final boolean isValueClass() {
      return (this.tokenClass & 96) == 96;
   }

   @Override
   public final byte getTokenClass() {
      return this.tokenClass;
   }

   @Override
   public final void setValueClass() {
      // -97 clears bits 5 and 6 before the class bits are OR-ed in; e.g. 0x23 becomes 0x63.
      this.tokenClass = (byte)(this.tokenClass & -97 | 96);
   }

   @Override
   public final void setReferenceClass() {
      this.tokenClass = (byte)(this.tokenClass & -97 | 64);
   }

   @Override
   public final void setArrayClass() {
      this.tokenClass = (byte)(this.tokenClass & -97 | 32);
   }
}
