/*
 * Keeps an image as compressed bytes plus a decoded Bitmap sized for display. decodeBitmap chooses
 * a sample size so that the decoded pixel count stays under a limit, and halves that limit after
 * an OutOfMemoryError. The constructors store the bytes, either re-encoded or as given, then call
 * rescale, which decodes again when there is no bitmap or a larger size is asked for.
 */
package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public final class PageImage {
	public Bitmap bitmap;
	public int width;
	int height;
	/**
	 * Updated only when the bounds loop raises the sample size, so it stays 0 when the first
	 * sample size already fits.
	 */
	int sampleSize = 0;
	public int decodedWidth, decodedHeight;
	public RenderSettings cache = new RenderSettings();
	byte[] data;
	
	public PageImage (Bitmap bitmap, Bitmap.CompressFormat format, int quality, int imgWidth, int imgHeight,
		int destWidth, int destHeight, boolean recycle) {
		if (bitmap!=null) {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			if (bitmap.compress(format, quality, outStream)) {
				// Recycles the caller's bitmap only when compression succeeded. On failure, data
				// stays null and no bitmap is ever decoded.
				if (recycle) bitmap.recycle();
				data = outStream.toByteArray();
				this.width = imgWidth;
				this.height = imgHeight;
				rescale(destWidth, destHeight);
			}
		}
	}

	public PageImage(byte[] data, int width, int height, int destWidth, int destHeight, boolean nostream) {
		if (!nostream) {
			// Decodes at full sample size, re-encodes the result as PNG bytes, then recycles the
			// bitmap. The rescale below decodes it again at the target size.
			decodeBitmap (data, 0, data.length, 1, 1, false);
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream)) {
				this.data = outStream.toByteArray();
				this.width = bitmap.getWidth();
				this.height = bitmap.getHeight();
				synchronized (bitmap) {
					bitmap.recycle();
					bitmap = null;
				}
			}
		} else {
			this.data = data;
			this.width = width;
			this.height = height;
		}
		rescale (destWidth, destHeight);
	}
	
	private void decodeBitmap(byte[] data, int offset, int length, int destWidth, int destHeight, boolean immutable) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// The larger target dimension is used as the starting sample size, capped at 24. The outer
		// loop stops once the size reaches 25.
		options.inSampleSize = Math.max(destWidth, destHeight);
		if (options.inSampleSize >= 25) options.inSampleSize = 24;
		bitmap = null;
		int PIXELS = 2500000;
		boolean tryit = true;
		while (tryit && options.inSampleSize < 25) {
			tryit = false;
			try {
				options.inJustDecodeBounds = true;
				boolean ok = false;
				// Reads only the dimensions and raises the sample size until width × height is at
				// most the limit. For example, a 4000 × 3000 image reports 12,000,000 pixels at
				// sample size 1, which is over 2,500,000, so the size is increased.
				while (!ok) {
					BitmapFactory.decodeByteArray(data, 0, length, options);	// decode bounds
					
					if (options.outWidth * options.outHeight > PIXELS) {
						++options.inSampleSize;	// try to get it close to PIXELS
						sampleSize = options.inSampleSize;
						continue;
					} else ok = true;
				}

				if (immutable) {		// new decoder directives
					options.inInputShareable = true;
					options.inPurgeable = true;
				}
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);		// decode bitmap
				// The output dimensions of this decode are the ones GlyphCache uses to scale glyph
				// images.
				decodedWidth = options.outWidth;
				decodedHeight = options.outHeight;
			} catch (Exception e) {
				// decoding errors are ignored
			} catch (OutOfMemoryError e) {
				// After running out of memory, the pixel limit is halved and the whole decode is
				// retried while the sample size is still below 25.
				PIXELS /= 2;
				tryit = true;
			}
		}
	}
	
	public final void recycle() {
		if (bitmap!=null) synchronized (bitmap) {
				bitmap.recycle();
				bitmap = null;
		}
		data = null;
	}
	
	public final void rescale (int destWidth, int destHeight) {
		// With a bitmap present, the image is decoded again only when destHeight exceeds the
		// recorded sample size. The old bitmap is recycled after the new decode.
		if (data != null && (bitmap == null || destHeight > sampleSize)) {
			Bitmap old = bitmap;
			decodeBitmap(data, 0, data.length, destWidth, destHeight, true);
			if (old != null) synchronized (old) {
				old.recycle();
			}
		}
	}
	
	public final int getDataLength() {
		return data==null ? 0 : data.length;
	}

}
