package com.tf.thinkdroid.calcchart.view.util;

import android.graphics.Paint;

import java.util.HashMap;

/**
 * Measures text widths with a paint, remembering the widths of the texts it measured until the
 * paint changes.
 */
public final class TextMeasurer {
	private Paint paint;
	private final HashMap widths = new HashMap();

	public final void setPaint(Paint paint) {
		this.paint = paint;
		widths.clear();
	}

	public final float measure(String text) {
		if (text == null || text.length() == 0) {
			return 0f;
		}
		Float width = (Float) widths.get(text);
		if (width == null) {
			width = Float.valueOf(paint.measureText(text));
			widths.put(text, width);
		}
		return width.floatValue();
	}
}
