/*
 * Upper-cases RomanNumeralFormat output, so 1994 becomes "MCMXCIV", under the name "ROMAN".
 */
package com.tf.write.model.util;

import java.util.Locale;

/**
 * ROMAN
 *
 */
public class RomanUpperFormat extends RomanNumeralFormat{
	
	@Override
	public String getName() {
		return "ROMAN";
	}
	
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		// Locale.ROOT keeps the case mapping independent of the default locale.
		return super.format(value).toUpperCase(Locale.ROOT);
	}
	
	@Override
	public final String getDescription() {
		return "I, II, III, "+'\u2026';
	}
}
