/*
 * Turns bytes into fixed-width digit groups in a given radix and back. Each byte becomes its
 * unsigned value, left-padded with zeros to the width that 255 needs in that radix, so decode can
 * cut the text into equal chunks.
 */
package com.tf.thinkdroid.pdf.app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Writes bytes as digits of a radix (two digits a byte for 16) so that any text fits in the '|'
 * separated records of the recent documents and searches.
 */
final class RadixCodec {
   private RadixCodec() {
   }

   private static int width(int radix) throws IOException {
      if (radix < 2 || radix > Character.MAX_RADIX) {
         throw new IOException("bad radix " + radix);
      }
      // Radix 16 gives "ff", so width 2. Radix 2 gives width 8, and radix 36 gives "73", width 2.
      return Integer.toString(255, radix).length();
   }

   static String encode(byte[] data, int radix) throws IOException {
      int width = width(radix);
      StringBuilder out = new StringBuilder(data.length * width);
      for (byte b : data) {
         // Masking makes negative bytes 128 to 255; for example, -1 becomes 255, "ff" in radix 16.
         String digits = Integer.toString(b & 0xFF, radix);
         for (int i = digits.length(); i < width; i++) {
            out.append('0');
         }
         out.append(digits);
      }
      return out.toString();
   }

   static byte[] decode(String text, int radix) throws IOException {
      int width = width(radix);
      // Empty text passes and decodes to an empty array.
      if (text.length() % width != 0) {
         throw new IOException("truncated data");
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream(text.length() / width);
      for (int i = 0; i < text.length(); i += width) {
         try {
            out.write(Integer.parseInt(text.substring(i, i + width), radix));
         } catch (NumberFormatException e) {
            throw new IOException("bad digit in " + text.substring(i, i + width));
         }
      }
      return out.toByteArray();
   }
}
