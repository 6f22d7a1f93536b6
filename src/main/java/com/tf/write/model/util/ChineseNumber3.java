/*
 * Formats values with ChineseNumberFormatter.toChineseFormalNumeral under the name ChineseNum3.
 */
package com.tf.write.model.util;

import com.tf.common.util.format.ChineseNumberFormatter;
import com.tf.common.util.format.TFFormatException;

public final class ChineseNumber3 extends NumericFormat {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getName() {
		return "ChineseNum3";
	}

	@Override
	public final String format(double v) throws FormatUtil.FieldException {		
		try{
			return ChineseNumberFormatter.toChineseFormalNumeral(v);
		}catch( TFFormatException e ){
			// The formatter's error code and reason carry over unchanged into the FieldException
			// that format declares.
			throw new FormatUtil.FieldException( e.getErrorCode(), e.getReason() );
		}
	}

	@Override
	public final String getDescription() {
		return "\u4E00, \u4E8C, \u4E09 \u2026";
	}
}
