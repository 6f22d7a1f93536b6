/*
 * Names RomanNumeralFormat's lower-case numerals "lower-roman" and keeps them unchanged.
 */
package com.tf.write.model.util;

public final class LowerRomanFormat extends RomanNumeralFormat{
	@Override
	public final String getName() {
		return "lower-roman";
	}

}
