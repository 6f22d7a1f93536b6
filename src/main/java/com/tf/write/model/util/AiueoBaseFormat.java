/*
 * Formats a number as one full-width katakana character from a 46-entry table: zero stays "0" and
 * negatives raise a field error. format rounds the value and wraps it modulo the table size, so
 * the sequence restarts after the last character.
 */
package com.tf.write.model.util;

/**
 * Numbers as full-width katakana in aiueo (gojuon) order, cycling every 46 values.
 */
public class AiueoBaseFormat extends NumericFormat {

	private static final char aiueoChars[] = {
		'\u30A2', '\u30A4', '\u30A6', '\u30A8', '\u30AA', '\u30AB', '\u30AD', '\u30AF',
		'\u30B1', '\u30B3', '\u30B5', '\u30B7', '\u30B9', '\u30BB', '\u30BD', '\u30BF',
		'\u30C1', '\u30C4', '\u30C6', '\u30C8', '\u30CA', '\u30CB', '\u30CC', '\u30CD',
		'\u30CE', '\u30CF', '\u30D2', '\u30D5', '\u30D8', '\u30DB', '\u30DE', '\u30DF',
		'\u30E0', '\u30E1', '\u30E2', '\u30E4', '\u30E6', '\u30E8', '\u30E9', '\u30EA',
		'\u30EB', '\u30EC', '\u30ED', '\u30EF', '\u30F2', '\u30F3',
	};

	/**
	 * Valid indexes are 0 to 45; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public char getChar(int index) {
		return aiueoChars[index];
	}

	@Override
	public String getName() {
		return "aiueo";
	}

	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		int n = (int) Math.round(value);
		if (n < 0) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		if (n == 0) {
			return "0";
		}
		// A remainder of zero stands for the last character, so 46 maps to index 45 and 47 maps
		// back to index 0.
		int index = n % aiueoChars.length;
		return String.valueOf(index == 0 ? getChar(aiueoChars.length - 1) : getChar(index - 1));
	}

	@Override
	public String getDescription() {
		// Shows the first three characters followed by an ellipsis as a preview of the sequence.
		return getChar(0) + ", " + getChar(1) + ", " + getChar(2) + " " + '\u2026';
	}
}
