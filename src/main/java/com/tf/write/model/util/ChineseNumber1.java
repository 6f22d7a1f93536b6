/*
 * Formats values with ChineseNumberFormatter.toChineseNumeral under the name ChineseNum1.
 */
package com.tf.write.model.util;

import com.tf.common.util.format.ChineseNumberFormatter;
import com.tf.common.util.format.TFFormatException;

public final class ChineseNumber1 extends NumericFormat {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getName() {
		return "ChineseNum1";
	}

	@Override
	public final String format(double v) throws FormatUtil.FieldException {		
		try{
			return ChineseNumberFormatter.toChineseNumeral(v);
		}catch( TFFormatException e ){
			// Rewraps the formatter's failure, keeping its error code and reason, so callers only
			// see the FieldException that format declares.
			throw new FormatUtil.FieldException( e.getErrorCode(), e.getReason() );
		}
	}

	@Override
	public final String getDescription() {
		return "\u4E00, \u4E8C, \u4E09 \u2026";
	}
}
