/*
 * Formats the value through FormatUtil's shared decimalFormatField under the name bullet, with no
 * range check of its own.
 */
package com.tf.write.model.util;

/**
 * bullet
 */
public final class BulletFormat extends NumericFormat {

	@Override
	public final String getName() {
		return "bullet";
	}

	@Override
	public final String format(double v) throws FormatUtil.FieldException {
		return FormatUtil.decimalFormatField.format(v);
	}

	@Override
	public final String getDescription() {
		return "1, 2, 3, \u2026";
	}
}
