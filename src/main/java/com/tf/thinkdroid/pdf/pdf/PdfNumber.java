/*
 * Holds a parsed PDF number; type 1 reads intValue, any other type reads floatValue, and isNumeric
 * accepts types 1 and 2.
 */
package com.tf.thinkdroid.pdf.pdf;

public final class PdfNumber {
   public int type = 0;
   public int intValue = 0;
   public float floatValue = 0.0F;
   public Object value;

   final boolean isNumeric() {
      return this.type == 1 || this.type == 2;
   }

   final int getInt() {
      // Float values truncate toward zero, so 2.7 gives 2 and -2.7 gives -2.
      return this.type == 1?this.intValue:(int)this.floatValue;
   }

   final float getFloat() {
      return this.type == 1?(float)this.intValue:this.floatValue;
   }

   final double getDouble() {
      return this.type == 1?(double)this.intValue:(double)this.floatValue;
   }
}
