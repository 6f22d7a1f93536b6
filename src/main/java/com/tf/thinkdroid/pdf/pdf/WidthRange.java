package com.tf.thinkdroid.pdf.pdf;

/** One horizontal width entry of a CID font's /W array: codes first..last have width. */
final class WidthRange {
   int first;
   int last;
   int width;

   WidthRange(int first, int last, int width) {
      this.first = first;
      this.last = last;
      this.width = width;
   }
}
