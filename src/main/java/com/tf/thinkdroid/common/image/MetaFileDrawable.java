/*
 * Renders a metafile binary once, lazily on the first draw, into a picture sized to fit the
 * bounds, then replays that picture on later draws. If the constructor cannot build the board, it
 * stays null, the drawable draws nothing and it reports -1 sizes.
 */
package com.tf.thinkdroid.common.image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.util.Log;

import com.tf.common.imageutil.ShapeFormat;
import com.tf.common.imageutil.util.ImageFormatDetector;
import com.seltatec.io.RoBinary;

import java.awt.Dimension;

/**
 * Picture를 렌더링 가능한 Drawable.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class MetaFileDrawable extends Drawable {
	PictureBoard board;
	Drawable picture;
	Rect bounds;
	private boolean renderEnabled = true;
	private boolean rendering = false;
	private int maxHeight;
	private int maxWidth;

	/**
	 * 새로운 MetaFileDrawable 객체를 만든다.
	 */
	public MetaFileDrawable(RoBinary ro) {
		try {
			board = new TFMetaPictureBoardWrapper(ro, ImageFormatDetector.detectFormat(ro));
		} catch(Throwable e) {
			Log.e("TFMetaFileDrawable", "Error creating PictureBoard for MetaFile");
			e.printStackTrace();
		}
	}
	
	/**
	 * Caps the render size, but only if called before the first successful draw.
	 */
	public final void setMaxSize(int width, int height) {
		maxWidth = width;
		maxHeight = height;
	}
	

	public final void setAlpha(int alpha) {}

	public final void setColorFilter(ColorFilter cf) {}

	public final int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	public final void draw(Canvas canvas) {
		Rect bounds = copyBounds();
		
		// The rendering flag blocks a re-entrant render while one is underway.
		if (board != null && renderEnabled && !rendering && picture == null) {
			this.bounds = bounds;
			rendering = true;
			int width = bounds.width();
			int height = bounds.height();
			int imgWidth = board.getWidth();
			int imgHeight = board.getHeight();
			// Keeps the aspect of the bounds. For 800x400 bounds and a 1000x1000 board, ratio 2
			// gives 800x400. For 400x800 bounds and a 300x300 board, the width of 300 becomes
			// 300*0.5=150.
			float ratio = ((float)width) / height;
			if (maxWidth > 0)
				imgWidth = Math.min(imgWidth, maxWidth);
			if (maxHeight > 0)
				imgHeight = Math.min(imgHeight, maxHeight);
			width = (width > imgWidth) ? imgWidth : width;
			height = (height > imgHeight) ? imgHeight : height;
			if (ratio >= 1.0f) {
				height = (int) (width / ratio);
			} else {
				width = (int) (height * ratio);
			}
			// A zero bound gives an infinite or NaN ratio and a zero side, so the 300x300 default
			// is used.
			if (width <= 0 || height <= 0) {
				width = 300;
				height = 300;
			}
			Dimension sizes = new Dimension(width, height);

			try {
				Drawable drawable = board.render(sizes.width, sizes.height, new ShapeFormat());
				// The board is released once the picture exists. An OutOfMemoryError turns
				// rendering off for good, while other errors let the next draw try again.
				board.release();
				board = null;
				picture = drawable;
			} catch(Throwable e) {
				if (e instanceof OutOfMemoryError) {
					renderEnabled = false;
				}
				e.printStackTrace();
			}
			rendering = false;
		}

		if (picture != null) {
			// render must return a PictureDrawable; the picture is stretched into the current
			// bounds, which may differ from the size it was rendered at.
			canvas.drawPicture(((PictureDrawable) picture).getPicture(), bounds);
		}
	}

	public final int getIntrinsicWidth() {
		if (picture != null)
			return picture.getIntrinsicWidth();
		if (board != null)
			return board.getWidth();
		return -1;
	}

	public final int getIntrinsicHeight() {
		if (picture != null)
			return picture.getIntrinsicHeight();
		if (board != null)
			return board.getHeight();
		return -1;
	}
}
