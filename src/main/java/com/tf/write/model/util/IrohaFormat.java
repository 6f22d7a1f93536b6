/*
 * Maps a rounded non-negative value onto a 48-character table that repeats every 48 values, and
 * gives "0" for zero. Subclasses swap the table by overriding getChar, while format itself stays
 * final.
 */
package com.tf.write.model.util;

/**
 * Numbers as characters of the iroha order, cycling every 48 values.
 */
public class IrohaFormat extends NumericFormat {
	
	/**
	 * There are 48 entries; value n uses entry (n - 1) mod 48.
	 */
	private static final char irohaChars[] = {
		'\u30A4', '\u30ED', '\u30CF', '\u30CB', '\u30DB', '\u30D8', '\u30C8', '\u30C1',
		'\u30EA', '\u30CC', '\u30EB', '\u30F2', '\u30EF', '\u30AB', '\u30E8', '\u30BF',
		'\u30EC', '\u30BD', '\u30C4', '\u30CD', '\u30CA', '\u30E9', '\u30E0', '\u30A6', 
		'\u30F0', '\u30CE', '\u30AA', '\u30AF', '\u30E4', '\u30DE', '\u30B1', '\u30D5',
		'\u30B3', '\u30A8', '\u30C6', '\u30A2', '\u30B5', '\u30AD', '\u30E6', '\u30E1', 
		'\u30DF', '\u30B7', '\u30F1', '\u30D2', '\u30E2', '\u30BB', '\u30B9', '\u30F3',
	};
	
	/**
	 * This is the one hook subclasses override. The index must be 0 to 47.
	 */
	public char getChar(int index) {
		return irohaChars[index];
	}
	
	@Override
	public String getName() {
		return "Iroha";
	}
	
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		int longValue = (int) (Math.round(value));
		if (longValue < 0 || longValue > 0x7FFFFFFF) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		
		// Zero lies outside the cycle and is printed as a plain digit.
		if (longValue == 0) {
			return "0";
		}
		else {
			// For example, 1 gives getChar(0); 48 gives index 0 and so getChar(47); 49 wraps back
			// to getChar(0).
			int index = longValue % 48;
			return String.valueOf( (index == 0) ? getChar(47) : getChar(index - 1));
		}
	}

	@Override
	public String getDescription() {
		return '\u30A4' +", "+'\u30ED' +", "+'\u30CF'+" "+'\u2026';
	}
}
