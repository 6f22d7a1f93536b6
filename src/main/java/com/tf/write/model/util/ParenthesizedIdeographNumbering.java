/*
 * Maps rounded values 1 to 10 onto a consecutive character run from U+3220, prints other
 * non-negative values as plain digits, and rejects negatives.
 */
package com.tf.write.model.util;

/**
 * Numbers 1 to 10 as parenthesized ideographs, other values as plain digits.
 */
public class ParenthesizedIdeographNumbering extends NumericFormat{
	
	@Override
	public String getName() {
		return "GB4";
	}
	
	@Override
	public final String format(double value) throws FormatUtil.FieldException {
		
		int iVal = (int) (Math.round(value));
		// Only negatives can fail, since an int never exceeds 0x7FFFFFFF.
		if (iVal < 0 || iVal > 0x7FFFFFFF) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		
		String str = null;
		// For example, 3 becomes U+3220 + 2 = U+3222, while 0 and 11 print as "0" and "11".
		if (iVal > 0 && iVal <= 10) {
			str = Character.toString((char) ((iVal - 1) + '\u3220'));
		}
		else {
			str = Integer.toString(iVal);
		}
		return str;
	}

	@Override
	public final String getDescription() {
		return '\u3220' +", "+'\u3221' +", "+'\u3222'+" "+'\u2026';
	}	
}
