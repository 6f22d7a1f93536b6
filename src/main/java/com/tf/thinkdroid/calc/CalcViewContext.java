package com.tf.thinkdroid.calc;

/** Viewer constants. */
public final class CalcViewContext {
	/** Zoom ratios closer than this count as equal. */
	public static final double MIN_ACCURACY = 0.001;
}
