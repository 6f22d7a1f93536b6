package com.tf.thinkdroid.pdf.pdf;

/** A floating-point box in PDF order: left, bottom, right, top. */
final class BoundingBox implements Cloneable {
   float left;
   float bottom;
   float right;
   float top;

   BoundingBox(float left, float bottom, float right, float top) {
      this.left = left;
      this.bottom = bottom;
      this.right = right;
      this.top = top;
   }

   public final Object clone() {
      return new BoundingBox(this.left, this.bottom, this.right, this.top);
   }
}
