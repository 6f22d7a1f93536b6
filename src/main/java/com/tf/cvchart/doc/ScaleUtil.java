package com.tf.cvchart.doc;

/**
 * Conversions for logarithmic value axes.
 */
public final class ScaleUtil {

	private ScaleUtil() {
	}

	/** The base 10 exponent of a value, as log axes keep their bounds. */
	public static double toLogScale(double value) {
		return Math.log10(value);
	}
}
