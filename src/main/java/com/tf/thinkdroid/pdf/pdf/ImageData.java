/*
 * Holds an image's stream and decoding parameters until it is decoded, then keeps the resulting
 * PageImage. decode reads the whole stream and takes one of three paths. JPEG data is handed as
 * bytes to a PageImage. Stencils and images without a colour lookup are unpacked one bit per
 * pixel. Other images are unpacked sample by sample through DecodeLookup, then colour-keyed and
 * masked. Size and scale getters prefer the decoded bitmap when there is one.
 */
package com.tf.thinkdroid.pdf.pdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tf.thinkdroid.pdf.render.PageImage;
import com.tf.thinkdroid.pdf.render.RenderListener;

/**
 * An image XObject or inline image waiting to be decoded: its stream, sample size and colour
 * lookup. decode turns the samples into a bitmap of width x height pixels in sample order (row
 * 0 at the top); the drawing element places it. A stencil mask paints colorKey (an RGB triple)
 * where its bits allow; otherwise colorKey holds the /Mask colour ranges that become
 * transparent. mask is an explicit /Mask stencil stream of maskWidth x maskHeight.
 */
public final class ImageData {
   private final PdfStream stream;
   public final int width;
   public final int height;
   private final DecodeLookup colorModel;
   public final int[] colorKey;
   public final boolean stencil;
   public final boolean interpolate;
   public final int orientation;
   public final PdfStream mask;
   public final int maskWidth;
   public final int maskHeight;
   private PageImage image;

   public ImageData(PdfStream stream, int width, int height, DecodeLookup colorModel, int[] colorKey, boolean stencil, boolean interpolate, int orientation, PdfStream mask, int maskWidth, int maskHeight) {
      this.stream = stream;
      this.width = width;
      this.height = height;
      this.colorModel = colorModel;
      this.colorKey = colorKey;
      this.stencil = stencil;
      this.interpolate = interpolate;
      this.orientation = orientation;
      this.mask = mask;
      this.maskWidth = maskWidth;
      this.maskHeight = maskHeight;
   }

   public final void setImage(PageImage image) {
      this.image = image;
   }

   public final PageImage getImage() {
      return this.image;
   }

   /**
    * Null until a PageImage carrying a bitmap has been set.
    */
   public final Bitmap getBitmap() {
      return this.image != null ? this.image.bitmap : null;
   }

   public final void setBitmap(Bitmap bitmap) {
      // Without a PageImage the bitmap is not stored.
      if (this.image != null) {
         this.image.bitmap = bitmap;
      }
   }

   public final int getWidth() {
      Bitmap bitmap = this.getBitmap();
      // The decoded size when there is one, else the declared sample size; the two differ when the
      // decoder reduced the image.
      return bitmap != null ? bitmap.getWidth() : this.width;
   }

   public final int getHeight() {
      Bitmap bitmap = this.getBitmap();
      return bitmap != null ? bitmap.getHeight() : this.height;
   }

   /** Decoded pixels per sample row (below 1 when the decoder sampled the image down). */
   public final float getScale() {
      // e.g. 1000 sample rows decoded to 250 give 0.25; the result is 1 when nothing is decoded or
      // a height is 0.
      return this.image != null && this.height > 0 && this.image.decodedHeight > 0 ? (float)this.image.decodedHeight / this.height : 1.0F;
   }

   public final void release() {
      if (this.image != null) {
         // Hands the bitmap to PageImage.recycle; the PageImage reference stays set.
         this.image.recycle();
      }
   }

   static boolean isJpeg(PdfStream stream) {
      PDFDict dict = stream.getDict();
      Object filter = dict != null ? dict.lookup("/Filter") : null;
      // In a filter chain only the last filter decides whether the remaining data is JPEG.
      if (filter instanceof PdfArray && ((PdfArray)filter).size() > 0) {
         filter = ((PdfArray)filter).get(((PdfArray)filter).size() - 1);
      }

      return filter == "/DCTDecode" || filter == "/DCT";
   }

   private static byte[] readAll(PdfStream stream) {
      // Every read starts from the beginning of the stream and closes it afterwards.
      stream.reset();
      byte[] data = stream.readAll();
      stream.close();
      return data;
   }

   /**
    * Decodes the samples; destWidth/destHeight are the size the image will be shown at and the
    * sample factors ask the bitmap decoder to reduce JPEG data. Returns null when nothing can be
    * decoded or the listener cancels.
    */
   public final PageImage decode(RenderListener listener, int destWidth, int destHeight, int sampleX, int sampleY, int offsetX, int offsetY) {
      if (this.stream == null || this.width <= 0 || this.height <= 0) {
         // With nothing to decode, whatever image was set before is returned, possibly null.
         return this.image;
      }

      if (listener != null && listener.isCancelled()) {
         return null;
      }

      byte[] data = readAll(this.stream);
      if (!this.stencil && isJpeg(this.stream)) {
         // Non-stencil JPEG data skips sample unpacking, and the sample factors go to the
         // PageImage; a failed decode gives null.
         PageImage jpeg = new PageImage(data, this.width, this.height, sampleX, sampleY, true);
         return jpeg.bitmap != null ? jpeg : null;
      }

      int[] pixels = new int[this.width * this.height];
      if (this.stencil || this.colorModel == null) {
         // one bit per pixel: 0 paints unless the Decode array inverts it
         int color = this.colorKey != null && this.colorKey.length >= 3 ? 0xFF000000 | this.colorKey[0] << 16 | this.colorKey[1] << 8 | this.colorKey[2] : 0xFF000000;
         boolean invert = this.isInverted();
         // Rows are padded to whole bytes, and bits are read most significant first; e.g. width 10
         // uses 2 bytes per row.
         int rowBytes = (this.width + 7) / 8;
         for (int y = 0; y < this.height; ++y) {
            for (int x = 0; x < this.width; ++x) {
               int index = y * rowBytes + x / 8;
               // Bits past the end of the data read as 1, so those pixels stay transparent unless
               // the mask is inverted.
               int bit = index < data.length ? data[index] >> 7 - (x & 7) & 1 : 1;
               pixels[y * this.width + x] = (bit == 0) != invert ? color : 0;
            }
         }
      } else {
         int bits = this.colorModel.bitsPerComponent;
         int components = this.colorModel.componentCount;
         int rowBits = this.width * components * bits;
         // Rows pad to whole bytes; e.g. 5 pixels of 3 components at 8 bits make 120 bits, or 15
         // bytes.
         int rowBytes = (rowBits + 7) / 8;
         byte[] sample = new byte[components];
         int max = (1 << bits) - 1;
         for (int y = 0; y < this.height; ++y) {
            // Cancellation is polled every 64 rows, and a cancelled decode returns null.
            if (listener != null && (y & 63) == 0 && listener.isCancelled()) {
               return null;
            }

            int bitPos = y * rowBytes * 8;
            for (int x = 0; x < this.width; ++x) {
               // A pixel is keyed out only if every component lies inside its [min, max] pair;
               // e.g. key [0 10 0 10 0 10] makes near-black RGB pixels transparent.
               boolean keyed = this.colorKey != null && this.colorKey.length >= 2 * components;
               for (int c = 0; c < components; ++c) {
                  int value;
                  if (bits == 8) {
                     int index = bitPos >> 3;
                     value = index < data.length ? data[index] & 255 : 0;
                  } else if (bits == 16) {
                     int index = bitPos >> 3;
                     // 16-bit samples keep only the high byte; bitPos then moves 16 bits, past
                     // both bytes.
                     value = index < data.length ? data[index] & 255 : 0;
                  } else {
                     int index = bitPos >> 3;
                     // Sub-byte samples are shifted down and masked; e.g. 4-bit samples shift by 4
                     // at bit offset 0 and by 0 at offset 4, then are masked with 15.
                     value = index < data.length ? (data[index] & 255) >> 8 - bits - (bitPos & 7) & max : 0;
                  }

                  bitPos += bits;
                  sample[c] = (byte)value;
                  if (keyed && (value < this.colorKey[2 * c] || value > this.colorKey[2 * c + 1])) {
                     keyed = false;
                  }
               }

               if (keyed) {
                  pixels[y * this.width + x] = 0;
               } else {
                  Color2 rgb = this.colorModel.lookupColor(sample);
                  // The lookup turns the raw component values into RGB, and each channel goes
                  // through ColorConverter.toByte into an 8-bit field of an opaque pixel.
                  pixels[y * this.width + x] = 0xFF000000 | ColorConverter.toByte(rgb.red) << 16 | ColorConverter.toByte(rgb.green) << 8 | ColorConverter.toByte(rgb.blue);
               }
            }
         }

         if (this.mask != null && this.maskWidth > 0 && this.maskHeight > 0) {
            // An explicit mask is applied only on this colour path, after colour keying.
            this.applyStencilMask(pixels);
         }
      }

      Bitmap bitmap = Bitmap.createBitmap(pixels, this.width, this.height, Bitmap.Config.ARGB_8888);
      return new PageImage(bitmap, Bitmap.CompressFormat.PNG, 100, this.width, this.height, sampleX, sampleY, true);
   }

   private boolean isInverted() {
      PDFDict dict = this.stream.getDict();
      Object decode = dict != null ? dict.lookup("/Decode") : null;
      if (decode == null && dict != null) {
         // /D is the abbreviated key that inline images use for /Decode.
         decode = dict.lookup("/D");
      }

      if (decode instanceof PdfArray && ((PdfArray)decode).size() > 0) {
         Object first = ((PdfArray)decode).get(0);
         // Only the first Decode value matters: 1 means inverted.
         return first instanceof Number && ((Number)first).intValue() == 1;
      }

      return false;
   }

   /** An explicit /Mask stream: sample 1 (or 0 with Decode [1 0]) hides the pixel under it. */
   private void applyStencilMask(int[] pixels) {
      byte[] bits = readAll(this.mask);
      PDFDict dict = this.mask.getDict();
      Object decode = dict != null ? dict.lookup("/Decode") : null;
      boolean invert = decode instanceof PdfArray && ((PdfArray)decode).get(0) instanceof Number && ((Number)((PdfArray)decode).get(0)).intValue() == 1;
      int rowBytes = (this.maskWidth + 7) / 8;
      for (int y = 0; y < this.height; ++y) {
         // Mask and image sizes may differ, so each pixel takes its nearest mask sample; e.g. an
         // image 200 wide with a mask 100 wide reads mask column x / 2.
         int my = y * this.maskHeight / this.height;
         for (int x = 0; x < this.width; ++x) {
            int mx = x * this.maskWidth / this.width;
            int index = my * rowBytes + mx / 8;
            // Mask bits past the end of the data read as 0, so those pixels stay visible unless
            // the mask is inverted.
            int bit = index < bits.length ? bits[index] >> 7 - (mx & 7) & 1 : 0;
            if ((bit == 1) != invert) {
               pixels[y * this.width + x] = 0;
            }
         }
      }
   }
}
