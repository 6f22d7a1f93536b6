/*
 * Maps rounded values 0 to 10 onto an 11-entry character table and prints larger values as plain
 * digits. Negatives throw FieldException.
 */
package com.tf.write.model.util;

/**
 * Zodiac1
 *
 */
public class ZodiacStemFormat extends NumericFormat {
	/**
	 * Entry 0 is the digit '0'; entries 1 to 10 are the sequence. ZodiacCombinedFormat also reads
	 * entries 1 to 10.
	 */
	static final char[]	stemChars = {
		'0', '\u7532', '\u4E59', '\u4E19', '\u4E01', '\u620A', 
		'\u5DF1', '\u5E9A', '\u8F9B', '\u58EC', '\u7678',
	};
	
	@Override
	public String getName() {
		return "Zodiac1";
	}
	
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		int longValue = (int) (Math.round(value));
		if (longValue < 0 || longValue > 0x7FFFFFFF) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		
		// For example, 0 gives "0", 10 gives the last entry, and 11 gives "11".
		return (longValue >= 0 && longValue <= 10) ? Character.toString(
				stemChars[longValue]) : Integer.toString(longValue);
	}

	@Override
	public final String getDescription() {
		return '\u7532' +", "+'\u4E59' +", "+'\u4E19'+" "+'\u2026';
	}
}
