/*
 * Upper-cases whatever letter sequence LetterFormat produces for a value, under the name
 * "ALPHABETIC".
 */
package com.tf.write.model.util;

import java.util.Locale;

/**
 * Alphabetic
 *
 */
public class AlphabeticUpperFormat extends LetterFormat {
	@Override
	public String getName() {
		return "ALPHABETIC";
	}
	
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		// Locale.ROOT keeps the upper-casing the same whatever the default locale is.
		return super.format(value).toUpperCase(Locale.ROOT);
	}
	
	@Override
	public final String getDescription() {
		return "A, B, C, "+'\u2026';
	}
}
