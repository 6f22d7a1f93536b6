/*
 * Holds one bitmap and the x and y at which the hyperlink screen draws it.
 */
package com.tf.thinkdroid.show.view.animation;

import android.graphics.Bitmap;

final class PositionedBitmap {
	public Bitmap bitmap;
	public float x;
	public float y;

	public PositionedBitmap() {
		super();
		this.bitmap = null;
		this.x = 0.0f;
		this.y = 0.0f;
	}
}
