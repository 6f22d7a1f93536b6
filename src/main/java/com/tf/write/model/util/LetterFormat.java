package com.tf.write.model.util;

/**
 * Lower-case letters: a, b, ... z, then aa, bb, ... zz, then aaa and so on.
 */
public class LetterFormat extends NumericFormat {

	@Override
	public String getName() {
		return "alphabetic";
	}

	@Override
	public String format(double value)
		throws FormatUtil.FieldException
	{
		int n = (int) Math.round(value);
		if (n < 1) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		char letter = (char) ('a' + (n - 1) % 26);
		int count = (n - 1) / 26 + 1;
		StringBuffer sb = new StringBuffer(count);
		for (int i = 0; i < count; i++) {
			sb.append(letter);
		}
		return sb.toString();
	}

	@Override
	public String getDescription() {
		return "a, b, c, " + '\u2026';
	}
}
