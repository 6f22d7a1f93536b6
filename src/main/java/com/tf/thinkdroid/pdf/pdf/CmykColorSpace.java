/*
 * Converts four-component CMYK colours to RGB by plain subtraction, reports type 4, and starts
 * each colour at full black.
 */
package com.tf.thinkdroid.pdf.pdf;

/** DeviceCMYK, converted to RGB by subtracting each ink and black from white. */
final class CmykColorSpace extends ColorSpace {
   final int getSpaceType() {
      return 4;
   }

   final int getComponents() {
      return 4;
   }

   final Color2 toColor(ColorValue color) {
      // Each channel is 1 − ink − black, clamped to 0..1 in 16.16 fixed point; for example C=0.25
      // (16384) with K=0.5 (32768) gives red 16384.
      int black = toByte(color.values[3]);
      return new Color2(toByte(65536 - toByte(color.values[0]) - black), toByte(65536 - toByte(color.values[1]) - black), toByte(65536 - toByte(color.values[2]) - black));
   }

   final ColorValue getDefaultColor() {
      ColorValue color = new ColorValue();
      // Components default to 0, so K at 65536 makes the initial colour black.
      color.values[3] = 65536;
      return color;
   }

   public final Object clone() {
      return new CmykColorSpace();
   }
}
