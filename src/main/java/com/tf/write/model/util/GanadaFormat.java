/*
 * Maps a rounded non-negative value onto a 14-character table that repeats every 14 values, and
 * gives "0" for zero.
 */
package com.tf.write.model.util;

public final class GanadaFormat extends NumericFormat {

	/**
	 * There are fourteen entries; value n uses entry (n - 1) mod 14.
	 */
	static final private char	ganadaChars[] = {
		'\uAC00', '\uB098', '\uB2E4', '\uB77C', '\uB9C8', '\uBC14', '\uC0AC',
		'\uC544', '\uC790', '\uCC28', '\uCE74', '\uD0C0', '\uD30C', '\uD558',
	};
	
	@Override
	public final String getName() {
		return "Ganada";
	}
		
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		int longValue = (int) (Math.round(value));
		if (longValue < 0 || longValue > 0x7FFFFFFF) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		
		// Zero falls outside the cycle and is printed as a plain digit.
		if (longValue == 0) {
			return "0";
		} else {
			// For example, 1 gives index 1 and entry 0; 14 gives index 0 and entry 13; 15 wraps
			// back to entry 0.
			int index = longValue % 14;
			return String.valueOf(
				(index == 0) ? ganadaChars[13] : ganadaChars[index-1]);
		}
		
	}

	@Override
	public final String getDescription() {
		return '\uAC00' +", "+'\uB098' +", "+'\uB2E4'+" "+'\u2026';
	}

}
