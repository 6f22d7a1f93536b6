package com.tf.thinkdroid.pdf.pdf;

/** The width of one named glyph of a standard font, in thousandths of the font size. */
final class CharMetric {
   final String name;
   final int width;

   CharMetric(String name, int width) {
      this.name = name;
      this.width = width;
   }
}
