/*
 * Holds one non-final Bitmap reference that package code can share and reassign.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Bitmap;

final class BitmapHolder {
	Bitmap bitmap;

	BitmapHolder(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
