package com.tf.common.openxml.types;

/**
 * Attribute value to enum constant, as EnumParser does.
 */
public final class EnumLookup {
	private EnumLookup() {
	}

	public static <T extends Enum<T>> T lookup(Class<T> type, String text, T defaultValue) {
		return EnumParser.parse(type, text, defaultValue);
	}
}
