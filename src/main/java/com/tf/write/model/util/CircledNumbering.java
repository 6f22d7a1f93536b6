/*
 * Maps a rounded value of 1 to 20 onto one character in a consecutive run starting at U+2460, and
 * throws FieldException for anything else.
 */
package com.tf.write.model.util;

/**
 * Numbers 1 to 20 as circled digits; other values are rejected.
 */
public class CircledNumbering extends NumericFormat {
	
	@Override
	public String getName() {
		return "GB3";
	}
	
	@Override
	public final String format(double value) throws FormatUtil.FieldException {
		
		int iVal = (int) (Math.round(value));
		// The check uses the rounded value, so 20.4 passes as 20 and 0.4 fails as 0.
		if (iVal <= 0 || iVal > 20) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		String str = null;
		// The characters are consecutive, so 3 becomes U+2460 + 2 = U+2462.
		str = Character.toString((char) ((iVal - 1) + '\u2460'));
		return str;
	}

	@Override
	public final String getDescription() {
		return '\u2460' +", "+'\u2461' +", "+'\u2462'+" "+'\u2026';
	}	
}
