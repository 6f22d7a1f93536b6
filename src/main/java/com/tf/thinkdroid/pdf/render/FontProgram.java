package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;

import com.tf.thinkdroid.pdf.java.render.GlyphData;
import com.tf.thinkdroid.pdf.java.render.GlyphRasterizer;
import com.tf.thinkdroid.pdf.java.render.SpanBuffer;

/**
 * One built-in font: its glyph outlines and the tables from character codes to glyphs
 * (primary, then secondary where primary has none), shifted by offset for the style.
 */
public final class FontProgram {
   public final GlyphData glyphTable;
   private final short[] primaryTable;
   private final short[] secondaryTable;
   private final int offset;

   public FontProgram(short[] primaryTable, short[] secondaryTable, GlyphData glyphTable, int offset) {
      this.primaryTable = primaryTable;
      this.secondaryTable = secondaryTable;
      this.glyphTable = glyphTable;
      this.offset = offset;
   }

   /** The glyph of a character code, or -1. */
   public final int getGlyphIndex(int code) {
      if (code < 0 || code > 255) {
         return -1;
      }

      int glyph = this.primaryTable[code] > 0 ? this.primaryTable[code] : this.secondaryTable[code];
      return glyph > 0 ? glyph + this.offset : -1;
   }

   /**
    * Rasterizes glyph index at size pixels per em (turned by the 2x2 matrix when it is not
    * upright) into the glyph's bitmap, coloured edgeColor with the coverage as alpha.
    */
   public final void renderGlyph(Glyph glyph, int index, int size, int[] matrix, int edgeColor) {
      GlyphData data = this.glyphTable;
      int res = Math.max(1, data.resolution);
      int width = data.Ws[index] * size / res + 2;
      int height = data.Hs[index] * size / res + 2;
      boolean upright = matrix == null || matrix[1] == 0 && matrix[2] == 0 && matrix[0] > 0 && matrix[3] > 0;
      if (!upright) {
         int side = Math.max(width, height);
         width = side;
         height = side;
      }

      SpanBuffer buffer = new SpanBuffer(true, width * height);
      GlyphRasterizer rasterizer = new GlyphRasterizer(data, index, size, null, 0, 0, width, height, buffer);
      rasterizer.canvasWidth = width;
      rasterizer.canvasHeight = height;
      rasterizer.render(0, 0, upright ? null : matrix, 0);
      width = rasterizer.canvasWidth;
      height = rasterizer.canvasHeight;
      int full = Math.max(1, rasterizer.yScale) << 16;
      int[] pixels = new int[width * height];
      for (int y = 0; y < height; ++y) {
         int sum = 0;
         for (int x = 0; x < width; ++x) {
            sum += buffer.coverage[y * width + x];
            int alpha = Math.min(255, (int)((long)Math.abs(sum) * 255 / full));
            pixels[y * width + x] = alpha << 24 | edgeColor & 0xFFFFFF;
         }
      }

      glyph.bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
      glyph.width = width;
      glyph.height = height;
      glyph.left = rasterizer.offsetX;
      glyph.top = rasterizer.offsetY;
   }
}
