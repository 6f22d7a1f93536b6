package com.tf.thinkdroid.pdf.pdf;

/** A point in floating-point coordinates. */
final class PointF2 {
   float x;
   float y;

   PointF2(float x, float y) {
      this.x = x;
      this.y = y;
   }
}
