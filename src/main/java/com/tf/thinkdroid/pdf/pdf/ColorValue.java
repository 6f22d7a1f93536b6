package com.tf.thinkdroid.pdf.pdf;

/**
 * The components of a colour in its colour space, 16.16 fixed point. values and components name
 * the same array.
 */
public final class ColorValue implements Cloneable {
   public static final int MAX_COMPONENTS = 32;
   public final int[] values = new int[MAX_COMPONENTS];
   public final int[] components = this.values;

   public static int toFixed(double value) {
      return (int)(value * 65536.0D);
   }

   public final void copyFrom(ColorValue other) {
      System.arraycopy(other.values, 0, this.values, 0, MAX_COMPONENTS);
   }

   public final Object clone() {
      ColorValue copy = new ColorValue();
      copy.copyFrom(this);
      return copy;
   }
}
