package com.tf.drawing.openxml.vml.im.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * The parser for ST_InsetMode.
 */
public enum ST_InsetMode {
	/** The inset mode will be calculated automatically. */
	auto, 
	/** The inset mode will be customized. */
	custom;
	
	/**
	 * Parses a text. 
	 * @param text the text.
	 * @return the ST_InsetMode.
	 */
	public static ST_InsetMode fromString(String text) {
		// Custom is passed as the fallback, so a missing or unknown value gives custom rather than
		// auto.
		return EnumParser.parse(ST_InsetMode.class, text, ST_InsetMode.custom);
	}
}
