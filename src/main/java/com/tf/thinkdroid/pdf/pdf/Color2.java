package com.tf.thinkdroid.pdf.pdf;

/** An RGB colour, each channel in 16.16 fixed point (65536 is full intensity). */
public final class Color2 {
   public int red;
   public int green;
   public int blue;

   public Color2(int red, int green, int blue) {
      this.red = red;
      this.green = green;
      this.blue = blue;
   }
}
