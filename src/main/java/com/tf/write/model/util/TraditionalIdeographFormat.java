/*
 * Names ZodiacStemFormat "ideograph-traditional" and keeps its output.
 */
package com.tf.write.model.util;

public final class TraditionalIdeographFormat extends ZodiacStemFormat {
	@Override
	public final String getName() {
		return "ideograph-traditional";
	}

}
