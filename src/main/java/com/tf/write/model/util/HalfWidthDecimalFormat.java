package com.tf.write.model.util;

/**
 * HalfWidthDecimal
 *
 */
public final class HalfWidthDecimalFormat extends NumericFormat {
	@Override
	public final String getName() {
		return "decimal-half-width";
	}
	
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		// Range is checked on the rounded long, which is printed whole. Anything outside
		// Integer.MIN_VALUE to 0xFFFFFFFF throws FieldException.
		long longValue = Math.round(value);
		if (longValue < Integer.MIN_VALUE ||
			longValue > 0xFFFFFFFFL) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
				
		HalfWidthCharFormat sbcharField = FormatUtil.sbcharField;
		String strNum = String.valueOf(longValue);
		// The digits are passed through the half-width conversion before they are returned.
		strNum = sbcharField.toHalfWidth(strNum);
		return strNum;
	}

	@Override
	public final String getDescription() {
		return FormatUtil.sbcharField.getDescription();
	}

}
