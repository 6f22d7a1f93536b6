/*
 * Maps rounded values 0 to 12 onto a 13-entry character table and prints larger values as plain
 * digits. Negatives throw FieldException.
 */
package com.tf.write.model.util;

/**
 * Zodiac2
 *
 */
public class ZodiacBranchFormat extends NumericFormat {
	/**
	 * Entry 0 is the digit '0'; entries 1 to 12 are the sequence. ZodiacCombinedFormat also reads
	 * entries 1 to 12.
	 */
	static final char	branchChars[] = {
		'0', '\u5B50', '\u4E11', '\u5bc5', '\u536f', '\u8fb0', '\u5df3', 
		'\u5348', '\u672a', '\u7533', '\u9149', '\u620d', '\u4ea5',
	};
	
	@Override
	public String getName() {
		return "Zodiac2";
	}
	
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		int longValue = (int) (Math.round(value));
		if (longValue < 0 || longValue > 0x7FFFFFFF) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		
		// For example, 0 gives "0", 12 gives the last table entry, and 13 gives "13".
		return (longValue >= 0 && longValue <= 12) ? Character.toString(
				branchChars[longValue]) : Integer.toString(longValue);
	}
	
	@Override
	public final String getDescription() {
		return '\u5B50' +", "+'\u4E11' +", "+'\u5BC5'+" "+'\u2026';
	}
}
