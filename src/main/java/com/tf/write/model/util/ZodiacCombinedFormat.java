/*
 * Pairs a character from ZodiacStemFormat's table with one from ZodiacBranchFormat's table, so the
 * pairs repeat every 60 values. Zero gives an empty string.
 */
package com.tf.write.model.util;

/**
 * Zodiac3
 *
 */
public class ZodiacCombinedFormat extends NumericFormat {

	@Override
	public String getName() {
		return "Zodiac3";
	}

	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		int longValue = (int) (Math.round(value));
		if (longValue < 0 || longValue > 0x7FFFFFFF) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		
		// Zero returns an empty string, not a digit.
		if (longValue == 0) {
			return "";
		} else {
			// Remainders of 0 use the last entries, 10 and 12. So 1 gives stem 1 with branch 1, 12
			// gives stem 2 with branch 12, 60 gives stem 10 with branch 12, and 61 repeats 1.
			int stemIndex = longValue % 10;
			int branchIndex = longValue % 12;
			char[] chars = new char[] {
				ZodiacStemFormat.stemChars[stemIndex == 0 ? 10 : stemIndex],
				ZodiacBranchFormat.branchChars[branchIndex == 0 ? 12 : branchIndex], 
			};
			return new String(chars);
		}
	}

	@Override
	public final String getDescription() {
		return "\u7532\u5B50, \u4E59\u4E11, \u4E19\u5BC5 \u2026";
	}
}
