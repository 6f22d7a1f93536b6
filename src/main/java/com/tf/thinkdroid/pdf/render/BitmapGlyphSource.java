package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.tf.thinkdroid.pdf.pdf.ImageData;

import java.util.Vector;

/**
 * An image on the page. bounds (the bounding box) is where the decoded bitmap goes, turned by
 * the image's orientation: 1 and 2 swap the axes, 4 turns it half round, 3 (and 0) keep it
 * upright; 5 (skewed) follows matrix, the image matrix in hundredths. left and top are the
 * image origin. flags: 1 decoding failed, 2 a run of equal strips tiled at the image size.
 */
public final class BitmapGlyphSource extends RenderObject {
   public PageRect bounds;
   public float left;
   public float top;
   public ImageData image;
   public int[] matrix;
   public int flags;
   public PageRect clipBounds;
   private Vector maskElements;
   private ImageSize imageSize;

   public BitmapGlyphSource(PageRect bounds, float originX, float originY, ImageData image, int[] matrix, PageRect clipBounds, Path[] clipPaths, Vector masks) {
      super(bounds, 0, clipBounds, clipPaths, null);
      this.bounds = bounds;
      this.left = originX;
      this.top = originY;
      this.image = image;
      this.matrix = matrix;
      this.clipBounds = clipBounds;
      this.maskElements = masks;
   }

   public final void setMaskElements(Vector maskElements) {
      this.maskElements = maskElements;
   }

   public final ImageSize getImageSize() {
      return this.imageSize;
   }

   public final void setImageSize(int width, int height) {
      this.imageSize = new ImageSize(width, height);
   }

   /** Maps the bitmap (w x h) onto dest as the orientation says. */
   private Matrix placement(int w, int h, RectF dest, RenderContext rc) {
      Matrix m = new Matrix();
      int orientation = this.image != null ? this.image.orientation : 3;
      if (orientation == 5 && this.matrix != null) {
         float dilation = (float)rc.scaleNum / rc.scaleDen;
         m.setValues(new float[]{
            this.matrix[0] / 100.0F / w * dilation, this.matrix[2] / 100.0F / h * dilation, this.matrix[4] / 100.0F * dilation + rc.offsetX,
            this.matrix[1] / 100.0F / w * dilation, this.matrix[3] / 100.0F / h * dilation, this.matrix[5] / 100.0F * dilation + rc.offsetY,
            0.0F, 0.0F, 1.0F});
         return m;
      }

      boolean swap = orientation == 1 || orientation == 2;
      RectF source = new RectF(0.0F, 0.0F, swap ? h : w, swap ? w : h);
      Matrix turn = new Matrix();
      if (orientation == 1) {
         // bitmap x runs down the page, y across it
         turn.setValues(new float[]{0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F});
      } else if (orientation == 2) {
         turn.setValues(new float[]{0.0F, -1.0F, h, -1.0F, 0.0F, w, 0.0F, 0.0F, 1.0F});
      } else if (orientation == 4) {
         turn.setRotate(180.0F, w / 2.0F, h / 2.0F);
      }

      m.setRectToRect(source, dest, Matrix.ScaleToFit.FILL);
      m.preConcat(turn);
      return m;
   }

   @Override
   public final void draw(RenderContext rc) {
      if (this.image == null || (this.flags & 1) != 0 || this.hasFlag('\u0004') || !PageRect.intersects(this.bounds, rc.scaledBounds)) {
         return;
      }

      Bitmap bitmap = this.image.getBitmap();
      if (bitmap == null || bitmap.isRecycled()) {
         return;
      }

      Canvas canvas = rc.canvas;
      Paint paint = new Paint();
      paint.setFilterBitmap(true);
      if (this.style != null) {
         this.applyStyle(paint, rc);
      }

      RectF dest = toScreenRect(this.bounds, rc);
      int saved = canvas.save();
      if (this.clipBox != null) {
         canvas.clipRect(toScreenRect(this.clipBox, rc));
      }

      if (this.clipPaths != null) {
         float dilation = (float)rc.scaleNum / rc.scaleDen;
         Matrix toDevice = new Matrix();
         toDevice.setScale(dilation, dilation);
         toDevice.postTranslate(rc.offsetX, rc.offsetY);
         for (int i = 0; i < this.clipPaths.length; ++i) {
            Path devicePath = new Path();
            this.clipPaths[i].transform(toDevice, devicePath);
            canvas.clipPath(devicePath);
         }
      }

      if (this.maskElements != null && this.maskElements.size() > 0) {
         canvas.saveLayer(dest, null);
      }

      if ((this.flags & 2) != 0 && this.imageSize != null && this.imageSize.width > 0 && this.imageSize.height > 0) {
         // a run of equal strips: repeat one strip over the merged bounds
         float dilation = (float)rc.scaleNum / rc.scaleDen;
         BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
         Matrix m = new Matrix();
         m.setScale(this.imageSize.width * dilation / bitmap.getWidth(), this.imageSize.height * dilation / bitmap.getHeight());
         m.postTranslate(dest.left, dest.top);
         shader.setLocalMatrix(m);
         paint.setShader(shader);
         canvas.drawRect(dest, paint);
      } else {
         canvas.drawBitmap(bitmap, this.placement(bitmap.getWidth(), bitmap.getHeight(), dest, rc), paint);
      }

      if (this.maskElements != null && this.maskElements.size() > 0) {
         // keep the image where the mask image is light: the mask's grey becomes alpha
         for (int i = 0; i < this.maskElements.size(); ++i) {
            Object mask = this.maskElements.elementAt(i);
            if (mask instanceof BitmapGlyphSource && ((BitmapGlyphSource)mask).image != null) {
               Bitmap maskBitmap = ((BitmapGlyphSource)mask).image.getBitmap();
               if (maskBitmap != null) {
                  Bitmap alpha = toAlpha(maskBitmap);
                  Paint maskPaint = new Paint();
                  maskPaint.setFilterBitmap(true);
                  maskPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
                  canvas.drawBitmap(alpha, ((BitmapGlyphSource)mask).placement(alpha.getWidth(), alpha.getHeight(), dest, rc), maskPaint);
                  alpha.recycle();
               }
            }
         }

         canvas.restore();
      }

      canvas.restoreToCount(saved);
   }

   private static Bitmap toAlpha(Bitmap grey) {
      int w = grey.getWidth();
      int h = grey.getHeight();
      int[] row = new int[w];
      Bitmap alpha = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      for (int y = 0; y < h; ++y) {
         grey.getPixels(row, 0, w, 0, y, w, 1);
         for (int x = 0; x < w; ++x) {
            row[x] = (row[x] & 0xFF00) << 16;
         }

         alpha.setPixels(row, 0, w, 0, y, w, 1);
      }

      return alpha;
   }

   @Override
   public final void releaseImages() {
      if (this.image != null) {
         this.image.release();
         this.image.setBitmap(null);
      }
   }
}
