/*
 * Writes a rounded value from 0 to Integer.MAX_VALUE as digit characters mixed with positional
 * unit and group characters. It fills a char buffer from the end, one decimal digit at a time.
 */
package com.tf.write.model.util;

/**
 * NumericKoreanCount
 *
 */
public final class KoreanCountingFormat extends NumericFormat {
	/**
	 * Ten characters, indexed by digit value 0 to 9. Package-visible.
	 */
	final static char koreanDigits[] = {
		'\uC601', '\uC77C', '\uC774', '\uC0BC', '\uC0AC', 
		'\uC624', '\uC721', '\uCE60', '\uD314', '\uAD6C'
	};
	
	@Override
	public final String getName() {
		return "korean-counting";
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
		int cnt = 0;
		// text is filled right to left, and index marks where the written part starts. Ten digits
		// plus their unit and group characters fit in 20.
		int index = 20;
		char text[] = new char[20];
		
        // Each pass takes the lowest remaining digit r; cnt is its 1-based position.
        do {
            cnt++;
            
            int r = intValue % 10;
            intValue /= 10;
            // At the fifth position the group character is written only when digits five to eight
            // are not all zero. So 10000 yields just that character, and 110000 yields the tens
            // character, digit 1, then the group character.
            if (cnt == 5 && (longValue / 10000) % 10000 != 0) {
	            text[--index] = '\uB9CC';
	            if (r != 1 && r != 0) {
		            text[--index] = koreanDigits[r];
	            }
	            if (intValue != 0 && r == 1) {
		            text[--index] = koreanDigits[r];
	            }
			} else if (cnt == 9) {
				// The ninth position always writes its group character, preceded by its digit when
				// that digit is non-zero.
				text[--index] = '\uC5B5';
	            if (r != 0) {
		            text[--index] = koreanDigits[r];
	            }
			} else if (r == 0) {
				// Zero digits write nothing, except that the value 0 itself writes the zero digit
				// once.
				if (longValue == 0) {
					text[--index] = koreanDigits[r];
				}
			} else {
                // Positions 2, 6 and 10 take the tens character, 3 and 7 the hundreds character,
                // and 4 and 8 the thousands character. The default case is the units digit, and
                // continue skips the digit prefix below.
                switch (cnt) {
                case 2:
                case 6:
                case 10:
                    text[--index] = '\uC2ED';
                    break;
                case 3:
                case 7:
                    text[--index] = '\uBC31';
                    break;
                case 4:
                case 8:
                    text[--index] = '\uCC9C';
                    break;
                default:
                	text[--index] = koreanDigits[r];
                    continue;
                }
                // A digit of 1 is left implicit before a unit character. So 21 gives digit 2, the
                // tens character and digit 1, while 11 gives the tens character and digit 1.
                if (r != 1 && r != 0) {
                    text[--index] = koreanDigits[r];
                }
            }
        } while (intValue != 0);
		
		return new String(text, index, 20 - index);
	}
	
	@Override
	public final String getDescription() {
		return koreanDigits[1] + ", " + '\uC2ED' + ", " + '\uBC31' + ", " + '\u2026';
	}
}
