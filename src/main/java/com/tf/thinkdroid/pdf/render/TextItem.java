/*
 * Collects the glyphs of one text run and draws them. addChar appends a character's Unicode value,
 * glyph id and pen position into parallel arrays that grow together, widening the run's bounds.
 * setEndPosition stretches the bounds to the pen position after the run. draw scales each pen
 * position from render units to device pixels, clips to the clip bounds and paths, and paints each
 * character through the glyph matrix, filled, stroked or both.
 */
package com.tf.thinkdroid.pdf.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.tf.thinkdroid.pdf.pdf.BaseFont;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;

/**
 * A run of characters in one font, size and direction. chars holds the Unicode text, codes the
 * glyph ids, positions the x,y pen position of each character (render units). v0..v3 is the
 * glyph matrix in hundredths at unit size, style.fontSize the size in render units and
 * style.rotation the baseline angle.
 */
public final class TextItem extends RenderObject {
   public PageRect bounds;
   public PageRect clipBounds;
   public char[] chars = new char[16];
   public char[] codes = new char[16];
   /**
    * Holds two ints per glyph, x then y, so it is twice as long as chars and codes.
    */
   public int[] positions = new int[32];
   public int charCount;
   public int codeCount;
   public int capacity = 16;
   /**
    * Set to 1 when a space or no-break space was appended last, otherwise 0.
    */
   public char charState;
   public char direction;
   public final BaseFont font;
   private final boolean fill;
   private final boolean stroke;
   private final int strokeColor;
   private final float strokeWidth;
   private final int v0;
   private final int v1;
   private final int v2;
   private final int v3;

   public TextItem(PageRect bounds, int color, boolean fill, boolean stroke, int strokeColor, float strokeWidth, int fontSize, int v0, int v1, int v2, int v3, int angle, char direction, BaseFont font, PdfDocumentRenderer state) {
      super(bounds, color, null, null, null);
      this.bounds = bounds;
      this.fill = fill;
      this.stroke = stroke;
      this.strokeColor = strokeColor;
      this.strokeWidth = strokeWidth;
      this.v0 = v0;
      this.v1 = v1;
      this.v2 = v2;
      this.v3 = v3;
      this.direction = direction;
      this.font = font;
      this.style = new RenderStyle(this);
      this.style.fontSize = fontSize;
      this.style.rotation = angle;
   }

   private void grow(int needed) {
      if (needed <= this.capacity) {
         return;
      }

      // Capacity at least doubles: 16 slots needing 17 become 32, with 64 position entries. Only
      // the filled prefix is copied.
      int size = Math.max(needed, this.capacity * 2);
      char[] newChars = new char[size];
      System.arraycopy(this.chars, 0, newChars, 0, this.charCount);
      this.chars = newChars;
      char[] newCodes = new char[size];
      System.arraycopy(this.codes, 0, newCodes, 0, this.codeCount);
      this.codes = newCodes;
      int[] newPositions = new int[size * 2];
      System.arraycopy(this.positions, 0, newPositions, 0, this.codeCount * 2);
      this.positions = newPositions;
      this.capacity = size;
   }

   /** Appends one character (Unicode value and glyph id) at pen position x, y. */
   public final void addChar(char unicode, char glyph, int x, int y) {
      // Both counters advance together here, so their maximum plus one is the slot this call
      // writes.
      this.grow(Math.max(this.charCount, this.codeCount) + 1);
      this.chars[this.charCount++] = unicode;
      this.codes[this.codeCount] = glyph;
      this.positions[this.codeCount * 2] = x;
      this.positions[this.codeCount * 2 + 1] = y;
      ++this.codeCount;
      this.charState = (char)(unicode == ' ' || unicode == '\u00a0' ? 1 : 0);
      int size = Math.max(1, this.style.fontSize);
      // Approximates the glyph box from the font size: one size above the baseline and a third of
      // it below. Font size 1200 at (100,5000) adds (100,3800,1200,1600).
      this.bounds.union(new PageRect(x, y - size, size, size + size / 3));
   }

   /** The pen position after the last character; the bounds reach it. */
   public final void setEndPosition(int x, int y) {
      if (this.codeCount > 0) {
         int size = Math.max(1, this.style.fontSize);
         // Spans from the first pen position to the end one, and the +1 keeps a zero-width run
         // non-empty. A first pen at (100,5000), an end at (900,5000) and size 1200 give
         // (100,3800,801,1600).
         this.bounds.union(new PageRect(Math.min(x, this.positions[0]), Math.min(y, this.positions[1]) - size, Math.abs(x - this.positions[0]) + 1, size + size / 3));
      }
   }

   public final String getText() {
      return new String(this.chars, 0, this.charCount);
   }

   private Typeface typeface() {
      if (this.font == null) {
         return Typeface.DEFAULT;
      }

      // The font's own typeface is used when it has one. Otherwise a system family is chosen from
      // the font's pitch and serif flags, with bold and italic styles added.
      Typeface embedded = this.font.getTypeface();
      if (embedded != null) {
         return embedded;
      }

      Typeface family = this.font.isFixedPitch() ? Typeface.MONOSPACE : (this.font.hasSerif() ? Typeface.SERIF : Typeface.SANS_SERIF);
      int styleBits = (this.font.isBold() ? Typeface.BOLD : 0) | (this.font.isItalic() ? Typeface.ITALIC : 0);
      return Typeface.create(family, styleBits);
   }

   @Override
   public final void draw(RenderContext rc) {
      if (this.codeCount == 0 || (this.bounds != null && !PageRect.intersects(this.bounds, rc.scaledBounds)) || this.isHidden()) {
         return;
      }

      Canvas canvas = rc.canvas;
      // Render units times scaleNum/scaleDen give device pixels.
      float dilation = (float)rc.scaleNum / rc.scaleDen;
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setTypeface(this.typeface());
      paint.setTextSize(Math.max(1, this.style.fontSize) * dilation);
      // A colour mode's text colour overrides the run's colour. The run's own colour is forced
      // opaque by setting its alpha byte.
      int textColor = rc.fillInfo != null && rc.fillInfo.textColor != -1 ? rc.fillInfo.textColor : 0xFF000000 | this.color;
      this.applyStyle(paint, rc);
      int saved = canvas.save();
      if (this.clipBounds != null) {
         canvas.clipRect(toScreenRect(this.clipBounds, rc));
      }

      Path[] clipPaths = this.getClipPaths();
      if (clipPaths != null) {
         // Clip paths are in render units, so they get the same scale and offset as the pen
         // positions before clipping.
         Matrix toDevice = new Matrix();
         toDevice.setScale(dilation, dilation);
         toDevice.postTranslate(rc.offsetX, rc.offsetY);
         for (int i = 0; i < clipPaths.length; ++i) {
            Path devicePath = new Path();
            clipPaths[i].transform(toDevice, devicePath);
            canvas.clipPath(devicePath);
         }
      }

      Matrix glyphMatrix = new Matrix();
      // setValues is row-major, so x' = v0*x + v2*y and y' = v1*x + v3*y after dividing by 100;
      // 100,0,0,100 is the identity.
      glyphMatrix.setValues(new float[]{this.v0 / 100.0F, this.v2 / 100.0F, 0.0F, this.v1 / 100.0F, this.v3 / 100.0F, 0.0F, 0.0F, 0.0F, 1.0F});
      char[] one = new char[1];
      for (int i = 0; i < this.codeCount && i < this.charCount; ++i) {
         char c = this.chars[i];
         // Control characters and 0xFFFF have nothing to draw.
         if (c < ' ' || c == 0xFFFF) {
            continue;
         }

         one[0] = c;
         // Each glyph gets its own save, so the translate and matrix do not build up from one
         // character to the next.
         canvas.save();
         canvas.translate(this.positions[i * 2] * dilation + rc.offsetX, this.positions[i * 2 + 1] * dilation + rc.offsetY);
         canvas.concat(glyphMatrix);
         if (this.fill) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            if (this.style.alpha != 255) {
               // setColor resets alpha, so the style's alpha is set after it.
               paint.setAlpha(this.style.alpha);
            }

            canvas.drawText(one, 0, 1, 0.0F, 0.0F, paint);
         }

         if (this.stroke) {
            paint.setStyle(Paint.Style.STROKE);
            // Stroke width scales with the view but stays at least one pixel.
            paint.setStrokeWidth(Math.max(1.0F, this.strokeWidth * dilation));
            paint.setColor(0xFF000000 | this.strokeColor);
            canvas.drawText(one, 0, 1, 0.0F, 0.0F, paint);
         }

         canvas.restore();
      }

      canvas.restoreToCount(saved);
   }
}
