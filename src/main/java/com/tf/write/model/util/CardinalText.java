/*
 * format rounds the value, splits it into a thousands group and a last group of three digits,
 * spells each nonzero group with spellUnder1000, and joins the groups with single spaces. Zero is
 * handled directly, and any value outside the range raises a FieldException.
 */
package com.tf.write.model.util;

/**
 * Spells out numbers from 0 to 999999 in English words.
 */
public class CardinalText extends NumericFormat {

	/**
	 * Entries 0 and 1 stay empty because spellUnder1000 takes every value below 21 from unitWords.
	 */
	private static final String[] tensWords = { "", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety" };

	final static String[] unitWords = new String[] { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen", "twenty" };

	private static final String spellUnder1000(int num) {
		String str;
		if (num == 0) {
			str = unitWords[num];
		} else {
			StringBuffer buffer = new StringBuffer();
			int hundreds = num / 100;
			if (hundreds != 0) {
				buffer.append(unitWords[hundreds] + " hundred");
			}
			int rest = num % 100;
			if (rest > 0 && rest < 21) {
				if (buffer.length() > 0) {
					buffer.append(' ');
				}
				buffer.append(unitWords[rest]);
			} else if (rest >= 21) {
				// Example: 342 gives three hundred, then tens 4 and units 2, so three hundred
				// forty-two; exactly 20 comes from unitWords instead.
				int tens = (num / 10) % 10;
				int units = num % 10;
				if (buffer.length() != 0) {
					buffer.append(' ');
				}
				buffer.append(tensWords[tens]);
				if (units != 0) {
					buffer.append("-" + unitWords[units]);
				}
			}
			str = buffer.toString();
		}
		return str;
	}

	@Override
	public String getName() {
		return "CardText";
	}

	@Override
	public final String format(double v) throws FormatUtil.FieldException {
		int num = (int) Math.round(v);

		if (num < 0 || num > 999999) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}

		String str;

		if (num == 0) {
			str = "zero";
		} else {
			StringBuffer buffer = new StringBuffer();
			// Example: 12005 gives twelve thousand five; a zero group is skipped, so 5000 gives
			// five thousand.
			if ((num / 1000 % 1000) > 0) {
				buffer.append(spellUnder1000(num / 1000 % 1000) + " thousand");
			}
			if ((num % 1000) > 0) {
				String lastThree = spellUnder1000(num % 1000);
				if (buffer.length() > 0) {
					buffer.append(' ');
				}
				buffer.append(lastThree);
			}
			str = buffer.toString();
		}

		return str;

	}

	@Override
	public final String getDescription() {
		return "one, two, three \u2026";
	}
}
