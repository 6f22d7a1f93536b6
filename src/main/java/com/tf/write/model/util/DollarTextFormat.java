/*
 * Writes an amount as FormatUtil.cardinalTextField text for the value, then " and NN/100" for its
 * first two decimal places. Values below 0 or above 999999 throw FieldException.
 */
package com.tf.write.model.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * DollarText 
 *
 */
public final class DollarTextFormat extends NumericFormat{
	/**
	 * The "00" pattern keeps the cents two digits wide, so 5 prints as "05".
	 */
	private static final DecimalFormat twoDigitFormat = new DecimalFormat("00");
	@Override
	public final String getName() {
		return "DollarText";
	}
		
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		
		// Negative values and values above 999999 are rejected before any text is built.
		if (value < 0) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		else if (value > 999999) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}		
		// For 12.345, BigDecimal.valueOf gives 12.345, the remainder is 0.345, moving the point
		// gives 34.5, and intValue truncates to 34, so the result ends " and 34/100".
		return new StringBuffer(FormatUtil.cardinalTextField.format(value)).append(
				" and " + twoDigitFormat.format(BigDecimal.valueOf(value).remainder(BigDecimal.ONE).movePointRight(2).intValue()) + "/100")
		.toString();		
				
	}

	@Override
	public final String getDescription() {
		return "IDMS_CT_FORMAT_DOLLARTEXT";
	}

}
