package com.tf.thinkdroid.pdf.render;

/** The sample size of an image as the document gives it. */
public final class ImageSize {
   public int width;
   public int height;

   public ImageSize(int width, int height) {
      this.width = width;
      this.height = height;
   }
}
