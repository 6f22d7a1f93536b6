package com.tf.thinkdroid.pdf.java.render;

/**
 * A glyph outline as relative moves: deltas holds length values, (dx, dy) pairs, starting at
 * (x, y) in a width x height box.
 */
public final class RunBitmap {
   public int[] deltas;
   public int length;
   public int width;
   public int height;
   public int x;
   public int y;

   public RunBitmap(int[] deltas, int length, int width, int height, int x, int y) {
      this.deltas = deltas;
      this.length = length;
      this.width = width;
      this.height = height;
      this.x = x;
      this.y = y;
   }
}
