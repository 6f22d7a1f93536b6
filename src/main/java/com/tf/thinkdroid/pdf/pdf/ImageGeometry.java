package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.render.PageRect;

/** Where an image lands: device bounds, the image origin and its orientation (1..5). */
final class ImageGeometry {
   final PageRect bounds;
   final float originX;
   final float originY;
   final int orientation;

   ImageGeometry(int left, int top, int width, int height, float originX, float originY, int orientation) {
      this.bounds = new PageRect(left, top, width, height);
      this.originX = originX;
      this.originY = originY;
      this.orientation = orientation;
   }
}
