/*
 * Adapts an Android paint's font measures to the chart pen, flipping Android's negative ascent
 * into a positive distance above the baseline.
 */
package com.tf.thinkdroid.calcchart.view.chart;

import android.graphics.Paint;

import com.tf.cvchart.view.abs.AbstractPen;

/**
 * Font measures of an Android paint.
 */
final class Pen extends AbstractPen {
	private final Paint.FontMetrics metrics;

	Pen(Paint.FontMetrics metrics) {
		this.metrics = metrics;
	}

	@Override
	public final float getAscent() {
		return -metrics.ascent;
	}

	@Override
	public final float getDescent() {
		return metrics.descent;
	}

	@Override
	public final float getHeight() {
		// Adds the ascent's magnitude, the descent and the leading; an ascent of -12, descent 3
		// and leading 1 give 16.
		return metrics.descent - metrics.ascent + metrics.leading;
	}
}
