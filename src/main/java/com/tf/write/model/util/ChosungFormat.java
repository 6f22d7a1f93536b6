package com.tf.write.model.util;

/**
 * contains only Chosung(initial part of a Korean letter)ordered 14 alphabets( 0x3131 - 0x314E)
 */
public final class ChosungFormat extends NumericFormat {

	
	// code point : U+3131 ~ U+314E
	private static final char[] jamoChars = new char[] { 
		'\u3131', '\u3134', '\u3137', '\u3139', '\u3141', '\u3142', '\u3145', '\u3147', 
		'\u3148', '\u314A', '\u314B', '\u314C', '\u314D', '\u314E' };
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getName() {
		return "Chosung";
	}

	@Override
	public final String format(double v) throws FormatUtil.FieldException {

		long rounded = Math.round(v);
		
		// Negative values and values above the int range are rejected; zero is handled on its own below.
		if ( rounded < 0 || rounded > Integer.MAX_VALUE ) {
            throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		int n = (int) rounded;

		String targetString;

		// Zero prints as the digit "0", not as a letter.
		if (n == 0) {
			targetString = "0";
		} else {
			// cycle through the 14 letters
			int rem = n % 14;				
			// The letters repeat every 14 numbers: 1 gives index 0, 14 gives index 13, and 15
			// starts again at index 0.
			int idx = (rem == 0)?(13):(rem-1);
			char ch = jamoChars[idx];
			targetString = String.valueOf(ch);
		}

		return targetString;
	}

	@Override
	public final String getDescription() {
		return "\u3131, \u3134, \u3137 \u2026";
	}
}
