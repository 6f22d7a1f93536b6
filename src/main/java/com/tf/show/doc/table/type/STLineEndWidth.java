/*
 * Maps line-end width constants to "lg", "med" and "sm", the same tokens STLineEndLength uses, so
 * one string parses into either enum depending on which fromValue is called.
 */
package com.tf.show.doc.table.type;

public enum STLineEndWidth {
	// (Large)
	Large("lg"),
	// (Medium)
	Medium("med"),
	// (Small)
	Small("sm");

	private String value;

	private STLineEndWidth(String value) {
		this.value = value;
	}

	public static STLineEndWidth fromValue(String value) {
		for (STLineEndWidth e : STLineEndWidth.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		// Unknown tokens, null included, end here.
		throw new IllegalArgumentException(value);
	}
	
	public static STLineEndWidth getValue(String value) {
		for (STLineEndWidth e : STLineEndWidth.values()) {
			if (e.getValue().equals(value)) {
				return e;
			}
		}
		return null;
	}

	public final String getValue() {
		return value;
	}

	@Override
	public final String toString() {
		return value;
	}

}
