package com.tf.common.openxml.types;

/**
 * Attribute value to enum constant, as EnumParser does.
 */
public final class EnumTypeParser {
	private EnumTypeParser() {
	}

	public static <T extends Enum<T>> T parse(Class<T> type, String text, T defaultValue) {
		return EnumParser.parse(type, text, defaultValue);
	}
}
