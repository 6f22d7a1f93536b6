/*
 * Prints the rounded value as plain decimal digits and rejects results outside -2147483648 to
 * 4294967295 with a FieldException.
 */
package com.tf.write.model.util;

/**
 * arabic number
 */
public class ArabicNumber extends NumericFormat {

	@Override
	public String getName() {
		return "Arabic";
	}

	@Override
	public final String format(double v) throws FormatUtil.FieldException {
		// Rounds half up: 2.5 becomes 3 and -0.5 becomes 0.
		long i = Math.round(v);
		
		if ( i < -2147483648L || i > 0xFFFFFFFFl ) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		return Long.toString( i );
	}

	@Override
	public final String getDescription() {
		return "1, 2, 3, \u2026";
	}
}
