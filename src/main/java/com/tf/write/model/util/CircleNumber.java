/*
 * Maps a value that rounds to 1 through 20 to a single character counted up from code 9312, and
 * rejects any other value.
 */
package com.tf.write.model.util;

/**
 * 0x2460 ~ 0x2473, 20 numbers
 */
public class CircleNumber extends NumericFormat {

	@Override
	public String getName() {
		return "CircleNum";
	}

	@Override
	public final String format(double v) throws FormatUtil.FieldException {

		int n = (int)Math.round(v);
		int baseCharCode = 9312;
		
		if ( n <= 0 || n > 20 ) {
            throw new FormatUtil.FieldException(1, "IDMS_ES003");
		}
		
		// 1 gives character 9312 and 20 gives 9331.
		return Character.toString( (char)(baseCharCode+ n -1) );
	}

	@Override
	public final String getDescription() {
		return "\u2460, \u2461, \u2462 \u2026";
	}
}
