package com.tf.thinkdroid.pdf.java.render;

import java.util.Arrays;

/**
 * Coverage accumulated by the glyph rasterizer: a dense grid, or per-row linked cells (next
 * links, columns and coverage per cell; count cells in use).
 */
public final class SpanBuffer {
   public boolean dense;
   public int[] coverage;
   public int[] next;
   public short[] columns;
   public int count;

   public SpanBuffer(boolean dense, int size) {
      this.dense = dense;
      this.coverage = new int[Math.max(1, size)];
      this.next = new int[Math.max(1, size)];
      this.columns = new short[Math.max(1, size)];
   }

   /** Doubles the cell arrays, keeping their contents. */
   public final void grow() {
      int size = this.next.length * 2;
      this.coverage = Arrays.copyOf(this.coverage, size);
      this.next = Arrays.copyOf(this.next, size);
      this.columns = Arrays.copyOf(this.columns, size);
   }

   public final void fill(int[] array, int value) {
      Arrays.fill(array, value);
   }

   public final void fill(int[] array, int value, int from, int to) {
      Arrays.fill(array, from, Math.min(to, array.length), value);
   }

   public final void fill(short[] array, short value) {
      Arrays.fill(array, value);
   }
}
