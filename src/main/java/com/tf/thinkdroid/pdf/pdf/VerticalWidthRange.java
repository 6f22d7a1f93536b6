package com.tf.thinkdroid.pdf.pdf;

/**
 * One vertical metrics entry of a CID font's /W2 array for codes first..last: vertical
 * displacement and the position vector of the origin.
 */
final class VerticalWidthRange {
   int first;
   int last;
   int displacementY;
   int originX;
   int originY;

   VerticalWidthRange(int first, int last, int displacementY, int originX, int originY) {
      this.first = first;
      this.last = last;
      this.displacementY = displacementY;
      this.originX = originX;
      this.originY = originY;
   }
}
