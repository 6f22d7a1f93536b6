package com.tf.thinkdroid.pdf.pdf;

/** Converts 16.16 fixed-point colour channels to bytes. */
final class ColorConverter {
   private ColorConverter() {
   }

   /** 0..65536 to 0..255, rounded, clamped. */
   static int toByte(int value) {
      if (value <= 0) {
         return 0;
      }

      return value >= 65536 ? 255 : (value * 255 + 32768) >> 16;
   }
}
