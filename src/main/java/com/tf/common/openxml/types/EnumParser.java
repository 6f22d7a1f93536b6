package com.tf.common.openxml.types;

/**
 * Maps an attribute value to the enum constant that writes it: its toString() (for constants
 * renamed around Java keywords) or its name; anything else gives the default.
 */
public final class EnumParser {
	private EnumParser() {
	}

	public static <T extends Enum<T>> T parse(Class<T> type, String text, T defaultValue) {
		if (text != null) {
			for (T constant : type.getEnumConstants()) {
				if (text.equals(constant.toString()) || text.equals(constant.name())) {
					return constant;
				}
			}
		}
		return defaultValue;
	}
}
