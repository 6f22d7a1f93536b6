package com.tf.write.model.util;

/**
 * NumericOrdinal
 *
 */
public final class OrdinalFormat extends NumericFormat {
	@Override
	public final String getName() {
		return "Ordinal";
	}
	
	@Override
	public final String format(double value)
		throws FormatUtil.FieldException
	{
		// Range is checked on the rounded long; the suffix comes from its magnitude, so -1 gives "-1st".
		long longValue = Math.round(value);
		if (longValue < Integer.MIN_VALUE ||
		    longValue > 0xFFFFFFFFL) {
			throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		
		long num = Math.abs(longValue) % 10; // get last digit
		long last2 = Math.abs(longValue) % 100; // get last 2 digits
		String plural = null;

		// A last-two-digit value of 11, 12 or 13 takes "th" before the last-digit rules are
		// applied: 112 gives "112th" and 22 gives "22nd".
		if (last2 == 11 || last2 == 12 || last2 == 13)
		    plural = "th";
		else if (num == 1)
		    plural ="st";
		else if (num == 2)
		    plural ="nd";
		else if (num == 3)
		    plural ="rd";
		else 
		    plural = "th";
		return Long.toString(longValue) + plural;
	}
    
	@Override
	public final String getDescription() {
		return "1st, 2nd, 3rd "+'\u2026';
	}
}
