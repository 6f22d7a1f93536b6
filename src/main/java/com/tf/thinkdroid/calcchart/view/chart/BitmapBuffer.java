package com.tf.thinkdroid.calcchart.view.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tf.cvchart.view.abs.PatternCanvas;
import com.tf.thinkdroid.drawing.view.PaintFactory;

/**
 * Pattern canvas backed by an 8x8 bitmap; pixels are drawn with one paint whose color is set
 * through setSize.
 */
final class BitmapBuffer extends PatternCanvas {
	
	/** Size of the chart the pattern buffers are made for; null until a chart is drawn. */
	static java.awt.Dimension size;

	private Paint paint;

	static boolean isValid() {
		return size != null && size.width > 0 && size.height > 0;
	}
	
	BitmapBuffer() {
		paint = PaintFactory.createPaint();
	}
	
	/**
	 * Creates an 8x8 bitmap buffer for drawing line style pattern.
	 * The arguments are not used.
	 */
	@Override
	protected final Object createBuffer(int length, int width) {
		// The buffer is always 8x8 in ARGB_4444, so pixel coordinates run from 0 to 7 and
		// measureWidth and measureHeight return 8.
		return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_4444);
	}

	/**
	 * Wraps the bitmap buffer in a canvas.
	 */
	@Override
	protected final Object wrapBuffer(Object peer) {
		return new Canvas((Bitmap)peer);
	}
	
	/**
	 * Sets color of the pattern to be replicated.
	 * 
	 * @param colr		a color value
	 */
	@Override
	public final void setSize(int colr) {
		// The argument is the color used by setPixel, not a size.
		paint.setColor(colr);
	}
	
	/**
	 * Returns the width of the buffer.
	 * 
	 * @return	width of this buffer
	 */
	@Override
	protected final int measureWidth(Object peer) {
		return ((Bitmap)peer).getWidth();
	}
	
	/**
	 * Fills this buffer with white; the argument is not used.
	 * 
	 * @param color		a color value
	 */
	@Override
	public final void fill(int color) {
		((Canvas)bufferCopy).drawColor(0xFFFFFFFF);
	}
	
	/**
	 * Sets the color of the specified pixel.
	 * 
	 * @param x			the x position of the pixel
	 * @param y			the y position of the pixel
	 */
	@Override
	public final void setPixel(int x, int y) {
		((Canvas)bufferCopy).drawPoint(x, y, paint);
	}

	@Override
	protected final int measureHeight(Object peer) {
		return ((Bitmap)peer).getHeight();
	}
	
}
