package com.tf.thinkdroid.drive.widget;

/** One colour of the standard colour grid. */
public final class ColorResource {
	public final int color;

	public ColorResource(int color) {
		this.color = color;
	}
}
