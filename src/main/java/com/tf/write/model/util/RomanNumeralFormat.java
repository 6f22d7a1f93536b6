/*
 * Builds lower-case roman numerals by splitting the rounded value into decimal digits. Each digit
 * is looked up in a table for its place, and thousands are written as repeated 'm'.
 */
package com.tf.write.model.util;

/**
 * Lower-case roman numerals; 0 is shown as 1.
 */
public class RomanNumeralFormat extends NumericFormat{
	
	/**
	 * Each table is indexed by digit - 1, so digit 0 adds nothing for that place.
	 */
	private static final String hundredsNumerals[] = { "c", "cc", "ccc", "cd", "d", "dc", "dcc", "dccc", "cm" };
    private static final String tensNumerals[] = { "x", "xx", "xxx", "xl", "l", "lx", "lxx", "lxxx", "xc" };
    private static final String onesNumerals[] = { "i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix" };
	
	@Override
	public String getName() {
		return "roman";
	}
	
	@Override
	public String format(double value) throws FormatUtil.FieldException {
		int iVal = (int) (Math.round(value));
		// Zero is raised to 1 before the range check, so 0 formats as "i".
		if (iVal == 0) {
			iVal = 1;
		}
		// The accepted range is 1 to 32767.
		if (iVal <= 0 || iVal > 0x7fff) {
			System.out.println(iVal);
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}

		int d1000 = iVal / 1000;
		int d100 = (iVal / 100) % 10;
		int d10 = (iVal / 10) % 10;
		int d1 = (iVal / 1) % 10;

		StringBuffer buf = new StringBuffer();
		// Thousands are not capped, so 32767 begins with 32 'm' characters.
		for (int i = 0; i < d1000; i++) {
			buf.append('m');
		}

		// For example, 1994 gives d1000 1, d100 9, d10 9 and d1 4, which yields "m", "cm", "xc"
		// and "iv", making "mcmxciv".
		if (d100 - 1 >= 0) {
			buf.append(hundredsNumerals[d100 - 1]);
		}

		if (d10 - 1 >= 0) {
			buf.append(tensNumerals[d10 - 1]);
		}

		if (d1 - 1 >= 0) {
			buf.append(onesNumerals[d1 - 1]);
		}

		return buf.toString();
	}
	
	@Override
	public String getDescription() {
		return "i, ii, iii, "+'\u2026';
	}
}
