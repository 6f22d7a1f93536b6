/*
 * Names ZodiacCombinedFormat "ideograph-zodiac-traditional" and keeps its output.
 */
package com.tf.write.model.util;

public final class TraditionalZodiacFormat extends ZodiacCombinedFormat {
	@Override
	public final String getName() {
		return "ideograph-zodiac-traditional";
	}

}
