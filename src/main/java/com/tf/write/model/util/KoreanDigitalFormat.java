/*
 * Spells a rounded value from 0 to Integer.MAX_VALUE digit by digit, one character per decimal
 * digit, with no unit characters.
 */
package com.tf.write.model.util;

/**
 * NumericKoreanSpell
 *
 */
public final class KoreanDigitalFormat extends NumericFormat {
	/**
	 * Ten characters, indexed by digit value 0 to 9.
	 */
	private final static char koreanDigits[] = {
		'\uC601', '\uC77C', '\uC774', '\uC0BC', '\uC0AC', 
		'\uC624', '\uC721', '\uCE60', '\uD314', '\uAD6C'
	};
	
	@Override
	public final String getName() {
		return "korean-digital";
	}
	
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		long longValue = Math.round(value);
		if (longValue < 0 ||
			longValue > Integer.MAX_VALUE) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		int intValue = (int) longValue;
		
		StringBuffer sb = new StringBuffer();
		// The do-while runs at least once, so 0 still yields one character.
		do {
			int next = intValue / 10;
			int r = intValue % 10;
			// Digits arrive least significant first, so each is inserted at the front. For 305 the
			// order is digit 3, digit 0, digit 5.
			sb.insert(0, koreanDigits[r]);
			intValue = next;
		} while (intValue != 0);
		
		return sb.toString();
	}
	
	@Override
	public final String getDescription() {
		return koreanDigits[1] + ", " + koreanDigits[2] + ", " + koreanDigits[3] + ", " + '\u2026';
	}
}
