/*
 * Prints the rounded value in decimal, padding single digits with a leading zero, for example 7 as
 * "07" and -4 as "-04".
 */
package com.tf.write.model.util;

/**
 * DecimalZero
 *
 */
public final class DecimalZeroFormat extends NumericFormat {
	@Override
	public final String getName() {
		return "decimal-zero";
	}
	
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		long longValue = Math.round(value);
		// The accepted range runs from Integer.MIN_VALUE up to 0xFFFFFFFF (4294967295), checked on
		// the rounded long.
		if (longValue < Integer.MIN_VALUE ||
		    longValue > 0xFFFFFFFFL) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
				
		long intVal = longValue;		
		// Only -9 to 9 are padded, so 12 stays "12" and -15 stays "-15".
		if((intVal>=0) && (intVal<=9)) 		
			return"0"+intVal;
		else if((intVal<0) && (intVal>=-9))
			return"-0"+Math.abs(intVal);
		else
			return intVal+"";
		
	}

	@Override
	public final String getDescription() {
		return "01, 02, 03, "+'\u2026';
	}

}
