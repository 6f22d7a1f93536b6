/*
 * Rounds and range-checks like ArabicNumber, then widens the digits and any minus sign with
 * DoubleByteFormat.toFullWidth.
 */
package com.tf.write.model.util;

/**
 * arabic number in full-width digits
 */
public class FullWidthNumber extends NumericFormat {

	@Override
	public String getName() {
		return "decimal-full-width";
	}

	@Override
	public final String format(double v) throws FormatUtil.FieldException {
		long i = Math.round(v);
		
		if ( i < -2147483648L || i > 0xFFFFFFFFl ) {
            throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		
		return DoubleByteFormat.toFullWidth( String.valueOf( i ) );
	}

	@Override
	public final String getDescription() {
		// Borrows the description of FormatUtil.dbcharField instead of defining its own.
		return FormatUtil.dbcharField.getDescription();
	}
}
