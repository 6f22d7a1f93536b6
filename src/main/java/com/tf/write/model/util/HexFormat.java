/*
 * Prints a rounded value from 0 to 32767 as upper-case hexadecimal, and throws FieldException
 * outside that range.
 */
package com.tf.write.model.util;

/**
 * NumericHex
 *
 */
public final class HexFormat extends NumericFormat {
	@Override
	public final String getName() {
		return "Hex";
	}
	
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{  
		int longValue = (int) (Math.round(value));			
		// 0x7fff is 32767, the largest value accepted.
		int maxValue = 0x00007fff;
		String temp;		
		
		if (longValue < 0 || longValue > maxValue) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		// Integer.toHexString gives lower-case digits, so 3000 becomes "bb8" and then "BB8".
		temp = Integer.toHexString(longValue);
		temp = temp.toUpperCase();
			
		return temp;

	}

	@Override
	public final String getDescription() {
		return "hex "+'\u2026';
	}

}
