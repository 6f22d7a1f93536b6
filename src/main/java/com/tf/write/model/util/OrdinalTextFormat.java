/*
 * Builds English ordinal words from FormatUtil.cardinalTextField text by swapping its final word
 * for the mapped ordinal, for values 0 to 999999. The static map pairs cardinal words with ordinal
 * words.
 */
package com.tf.write.model.util;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * OrdText
 *
 */
public class OrdinalTextFormat extends NumericFormat {
	/**
	 * Holds cardinal words as keys and ordinal words as values, filled once when the class is
	 * initialised.
	 */
	static private final HashMap	ordinalMap = new HashMap();
	/**
	 * The entries are indexed 0 to 20 and must line up with CardinalText.unitWords.
	 */
	static private final String	ordinalNames[] = {
		"zeroth", "first", "second", "third", "fourth",
		"fifth", "sixth", "seventh", "eighth", "ninth",
		"tenth", "eleventh", "twelfth", "thirteenth", "fourteenth",
		"fifteenth", "sixteenth", "seventeenth", "eighteenth", "nineteenth",
		"twentieth",
	};

	static {
		// Pairs by position, so unitWords may have at most 21 entries. A longer array would throw
		// during class initialisation.
		for (int i = 0; i < CardinalText.unitWords.length; i++) {
			ordinalMap.put(CardinalText.unitWords[i], ordinalNames[i]);
		}	

		ordinalMap.put("thirty", "thirtieth");
		ordinalMap.put("forty", "fortieth");
		ordinalMap.put("fifty", "fiftieth");
		ordinalMap.put("sixty", "sixtieth");
		ordinalMap.put("seventy", "seventieth");
		ordinalMap.put("eighty", "eightieth");
		ordinalMap.put("ninety", "ninetieth");
		
		ordinalMap.put("hundred", "hundredth");
		ordinalMap.put("thousand", "thousandth");
	}
	
	@Override
	public String getName() {
		return "OrdText";
	}
		
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		// Negative values and values above 999999 are rejected.
		if (value < 0) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		else if (value > 999999) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		
		String str = FormatUtil.cardinalTextField.format(value);
		
		// After this loop, token holds the last space-separated word.
		StringTokenizer st = new StringTokenizer(str, " ");
		String token = null;
		while (st.hasMoreTokens()) {
			token = st.nextToken();
		}
		
		// A hyphenated last word is split again, so "twenty-one" leaves "one", and the result ends
		// "twenty-first".
		st = new StringTokenizer(token, "-");
		while (st.hasMoreTokens()) {
			token = st.nextToken();
		}
		
		// replace only the last cardinal word with its ordinal form
		return str.substring(0, str.lastIndexOf(token)) + ((String)ordinalMap.get(token));
	}

	@Override
	public final String getDescription() {
		return "first, second, third "+'\u2026';
	}

}
