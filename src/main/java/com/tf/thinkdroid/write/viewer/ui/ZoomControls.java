/*
 * Extends the platform zoom widget only to hold shared zoom tables, given as percentages.
 */
package com.tf.thinkdroid.write.viewer.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ZoomControls extends android.widget.ZoomControls {
	public static final int[] coarseZoomLevels = { 25, 50, 75, 100, 200 };
	/**
	 * The scale bounds follow the ends of coarseZoomLevels: 25 / 100 gives 0.25 and 200 / 100
	 * gives 2.0, so editing that table moves them.
	 */
	public static final float minZoomScale = coarseZoomLevels[0] / 100.0F;
	public static final float maxZoomScale = coarseZoomLevels[(coarseZoomLevels.length - 1)] / 100.0F;
	public static final int[] mediumZoomLevels;
	public static final int[] fineZoomLevels;
	static {
		mediumZoomLevels = new int[]{25, 35, 50, 75, 100, 200};
		fineZoomLevels = new int[]{10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170,
				180, 190, 200};
	}

	public ZoomControls(Context context) {
		super(context);
	}

	public ZoomControls(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
