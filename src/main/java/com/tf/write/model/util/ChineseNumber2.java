/*
 * Formats values with ChineseNumberFormatter.toChineseLargeNumeral under the name ChineseNum2.
 */
package com.tf.write.model.util;

import com.tf.common.util.format.ChineseNumberFormatter;
import com.tf.common.util.format.TFFormatException;

/**
 * financial figures
 */
public final class ChineseNumber2 extends NumericFormat {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getName() {
		return "ChineseNum2";
	}

	@Override
	public final String format(double v) throws FormatUtil.FieldException {
		
		try{
			return ChineseNumberFormatter.toChineseLargeNumeral(v);
		}catch( TFFormatException e ){
			// A TFFormatException becomes a FieldException with the same error code and reason,
			// which matches the exception type that format declares.
			throw new FormatUtil.FieldException( e.getErrorCode(), e.getReason() );
		}
	}

	@Override
	public final String getDescription() {
		return "\u58F9, \u8D30, \u53C1 \u2026";
	}
}
