package com.tf.thinkdroid.pdf.java.render;

/**
 * The outlines of a built-in font: per glyph its width, height, x origin and outline bytes
 * (outlines from offsets[i] to offsets[i + 1]), in units of resolution per em.
 */
public final class GlyphData {
   public final int resolution;
   public int[] Ws = new int[0];
   public int[] Hs = new int[0];
   public int[] xOrigins = new int[0];
   public int[] offsets = new int[1];
   public byte[] outlines = new byte[0];

   public GlyphData(int resolution) {
      this.resolution = resolution;
   }

   /**
    * Reads count glyphs: first a header of width, height and x origin (one signed byte each) per
    * glyph, then the outlines one after another, sizes[i] bytes for glyph i.
    */
   public final void load(byte[] data, short[] sizes, int count) {
      this.Ws = new int[count];
      this.Hs = new int[count];
      this.xOrigins = new int[count];
      this.offsets = new int[count + 1];
      this.outlines = data;
      int pos = Math.min(data.length, 3 * count);
      for (int i = 0; i < count; ++i) {
         if (3 * i + 2 < data.length) {
            this.Ws[i] = data[3 * i] & 255;
            this.Hs[i] = data[3 * i + 1] & 255;
            this.xOrigins[i] = data[3 * i + 2];
         }

         this.offsets[i] = pos;
         pos = Math.min(data.length, pos + (sizes[i] & 0xFFFF));
      }

      this.offsets[count] = pos;
   }

   private static int gcd(int a, int b) {
      while (b != 0) {
         int t = a % b;
         a = b;
         b = t;
      }

      return Math.max(1, Math.abs(a));
   }

   /** Outline units are multiplied by this, */
   public static int computeXScale(int resolution, int size) {
      return Math.max(1, size) / gcd(resolution, Math.max(1, size));
   }

   /** and one pixel spans this many of the products. */
   public static int computeYScale(int resolution, int size) {
      return Math.max(1, resolution) / gcd(resolution, Math.max(1, size));
   }
}
