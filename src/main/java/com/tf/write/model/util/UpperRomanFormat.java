/*
 * Names RomanUpperFormat's numerals "upper-roman" and keeps them unchanged.
 */
package com.tf.write.model.util;

public final class UpperRomanFormat extends RomanUpperFormat{
	@Override
	public final String getName() {
		return "upper-roman";
	}

}
