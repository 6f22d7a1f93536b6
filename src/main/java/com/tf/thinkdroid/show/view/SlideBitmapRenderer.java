package com.tf.thinkdroid.show.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.graphics.SlideRenderer;

import java.awt.Dimension;

final public class SlideBitmapRenderer {
	/**
	 * Draw slide to the bitmap. Slide image size is decided by image quality.
	 *
	 * @param slideGraphic
	 *            Slide renderer
	 * @param slide
	 *            The slide to be drawn
	 * @param qualityW
	 *            Width
	 * @param qualityH
	 *            Height
	 * @param config
	 *            Bitmap configuration
	 * @return the drawn bitmap, or null if it could not be created
	 */
	public static final Bitmap renderSlideBitmap(final SlideRenderer slideGraphic, final Slide slide,
			int qualityW, int qualityH, final Bitmap.Config config) {
		Bitmap im = null;
		int targetWidth = 0;
		int targetHeight = 0;
		float width = 0;
		float height = 0;
		// A null slide or a non-positive quality size yields null, with no bitmap allocated.
		if (slide != null && qualityW > 0 && qualityH > 0) {
			final Dimension size = slide.getPaperSize();
			width = ShowUnits.toPixels(size.width);
			height = ShowUnits.toPixels(size.height);
			float ratio = 0;
			// Measuring the width/height ratio
			if (qualityW > qualityH) {
				// Fits the larger quality side: paper 960x720 px with quality 800x600 gives ratio
				// 800/960, about 0.833, and an 800x600 bitmap.
				ratio = qualityW / width;
			} else {
				ratio = qualityH / height;
			}

			targetWidth = Math.round(ratio * width);
			targetHeight = Math.round(ratio * height);

			try{
				im = Bitmap.createBitmap(targetWidth, targetHeight, config);
			} catch(OutOfMemoryError e){
				e.printStackTrace();
			}
		}
		if (im != null) {
			final Canvas canvas = new Canvas(im);
			canvas.save();
			final float scaleX = targetWidth / width;
			final float scaleY = targetHeight / height;
			canvas.scale(scaleX, scaleY);

			try {
				slideGraphic.draw(canvas, slide);
			} catch (Exception e) {
				e.printStackTrace();
			}
			canvas.restore();
		}
		return im;
	}

}
