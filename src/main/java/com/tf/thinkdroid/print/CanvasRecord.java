/*
 * Pairs a canvas with its page type for CanvasRegistry lookups.
 */
package com.tf.thinkdroid.print;

import android.graphics.Canvas;

final class CanvasRecord {
	byte type;
	Canvas canvas;

	public CanvasRecord(byte type, Canvas canvas) {
		this.type = type;
		this.canvas = canvas;
	}
}
