/*
 * ArabicNumber's plain decimal output, registered under the name decimal.
 */
package com.tf.write.model.util;

public final class DecimalNumber extends ArabicNumber {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getName() {
		return "decimal";
	}

}
