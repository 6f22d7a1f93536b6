/*
 * Supplies a bitmap of a caller-chosen width and height.
 */
package com.tf.thinkdroid.common.app;

import android.graphics.Bitmap;

public interface BitmapSource {
	Bitmap createBitmap(int width, int height);
}
