/*
 * Rounds the value, rejects results outside -2147483648 to 4294967295 with a FieldException, and
 * wraps the digits in spaced dashes.
 */
package com.tf.write.model.util;

/**
 * same as arabic, but with a dash before and after the number
 */
public class DashNumberFormat extends NumericFormat {

	@Override
	public String getName() {
		return "ArabicDash";
	}

	@Override
	public final String format( double v) throws FormatUtil.FieldException {
		long i = Math.round(v);
		if ( i < -2147483648L || i > 0xFFFFFFFFl) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		
		// Builds dash, space, digits, space, dash, so -3 gives - -3 - with the sign kept.
		StringBuffer targetString = new StringBuffer();
		targetString.append("-");
		targetString.append(" ");
		targetString.append( Long.toString( i ) );
		targetString.append(" ");
		targetString.append("-");
		
		return (new String(targetString));
	}

	@Override
	public final String getDescription() {
		return "- 1 -, - 2 -, - 3 -";
	}
}
