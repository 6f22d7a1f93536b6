package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * An offscreen bitmap a whole page is drawn into. prepare sizes it for a page whose elements
 * span width x height hundredths (elements are in 1/100 of those units) within a pixel budget;
 * render draws the elements. dpi is the bitmap's resolution when the elements are at 300 dpi.
 */
public final class TileRenderer {
   public int width;
   public int height;
   public int page = -1;
   public RenderSettings settings = new RenderSettings();
   public RenderSettings paint = this.settings;
   public boolean valid;
   public RenderContext surface;
   public int dpi = 300;
   private int sourceWidth = 1;
   private Bitmap bitmap;

   /**
    * The bitmap size for a page of width x height hundredths within maxPixels: {percent of the
    * element size, width, height}.
    */
   public static int[] computeSize(int width, int height, int maxPixels) {
      float w = Math.max(1, width / 100);
      float h = Math.max(1, height / 100);
      float scale = (float)Math.sqrt(maxPixels / (w * h));
      if (scale > 1.0F) {
         scale = 1.0F;
      }

      return new int[]{(int)(scale * 100.0F), Math.max(1, (int)(w * scale)), Math.max(1, (int)(h * scale))};
   }

   public final void prepare(int page, int maxPixels, int width, int height, RenderSettings settings) {
      int[] size = computeSize(width, height, maxPixels);
      this.page = page;
      this.settings = settings != null ? settings : new RenderSettings();
      this.paint = this.settings;
      this.sourceWidth = Math.max(1, width / 100);
      if (this.bitmap == null || this.bitmap.isRecycled() || this.bitmap.getWidth() != size[1] || this.bitmap.getHeight() != size[2]) {
         if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
         }

         this.bitmap = Bitmap.createBitmap(size[1], size[2], Bitmap.Config.ARGB_8888);
      }

      this.width = size[1];
      this.height = size[2];
      this.dpi = this.width * 300 / this.sourceWidth;
      this.surface = new RenderContext(new Canvas(this.bitmap), new Paint(), this.bitmap);
      this.valid = false;
   }

   public final Bitmap getBitmap() {
      return this.bitmap;
   }

   /** Clears the bitmap to the background colour and draws the elements over it. */
   public final void render(Vector elements) {
      if (this.bitmap == null) {
         return;
      }

      int background = this.settings.backgroundColor != -1 ? this.settings.backgroundColor : 0xFFFFFFFF;
      this.bitmap.eraseColor(background);
      this.surface.setup(this.width, this.sourceWidth, 0, 0, new PageRect(0, 0, this.width, this.height), this.settings);
      if (elements == null) {
         return;
      }

      for (int i = 0; i < elements.size(); ++i) {
         RenderObject element = (RenderObject)elements.elementAt(i);
         try {
            if (element instanceof BitmapGlyphSource) {
               BitmapGlyphSource image = (BitmapGlyphSource)element;
               if (image.image != null && image.image.getBitmap() == null) {
                  image.image.setImage(image.image.decode(null, image.bounds.width, image.bounds.height, 1, 1, 0, 0));
               }
            }

            element.draw(this.surface);
         } catch (RuntimeException e) {
            // one bad element does not stop the page
         }
      }
   }
}
