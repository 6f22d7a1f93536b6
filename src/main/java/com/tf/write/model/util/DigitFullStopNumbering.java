/*
 * Rounds the value, throws FieldException when it is negative, and returns one of the single
 * digit-full-stop characters starting at U+2488 for 1 to 20.
 */
package com.tf.write.model.util;

/**
 * Numbers 1 to 20 as digit-full-stop characters, other values as plain digits.
 */
public class DigitFullStopNumbering extends NumericFormat {

	@Override
	public String getName() {
		return "GB1";
	}
	
	@Override
	public final String format(double value) throws FormatUtil.FieldException {
		
		int iVal = (int) (Math.round(value));
		if (iVal < 0 || iVal > 0x7FFFFFFF) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		
		String str = null;
		
		if (iVal > 0 && iVal < 21) {
			// Adds iVal - 1 to U+2488, so 1 gives U+2488 and 20 gives U+249B.
			str = Character.toString((char) ((iVal - 1) + '\u2488'));
		} else {
			// Zero and values above 20 print as plain digits, so 0 gives "0" and 21 gives "21".
			str = Integer.toString(iVal);
		}
		return str;
	}

	@Override
	public final String getDescription() {
		return '\u2488' +", "+'\u2489' +", "+'\u248A'+" "+'\u2026';
	}
}
