/*
 * Same full-width digits as FullWidthNumber, under the name decimal-full-width2.
 */
package com.tf.write.model.util;

public final class FullWidthNumber2 extends FullWidthNumber {

	@Override
	public final String getName() {
		return "decimal-full-width2";
	}
}
