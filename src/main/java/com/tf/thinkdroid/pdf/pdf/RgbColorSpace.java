/*
 * A three-component RGB color space whose toColor passes each of the first three color values
 * through toByte to build a Color2.
 */
package com.tf.thinkdroid.pdf.pdf;

/** DeviceRGB (and CalRGB, shown as device RGB). */
final class RgbColorSpace extends ColorSpace {
   final int getSpaceType() {
      return 2;
   }

   final int getComponents() {
      return 3;
   }

   final Color2 toColor(ColorValue color) {
      return new Color2(toByte(color.values[0]), toByte(color.values[1]), toByte(color.values[2]));
   }

   final ColorValue getDefaultColor() {
      return new ColorValue();
   }

   public final Object clone() {
      return new RgbColorSpace();
   }
}
