/*
 * Maps line-end length constants to the tokens "lg", "med" and "sm".
 */
package com.tf.show.doc.table.type;

public enum STLineEndLength {
	// (Large)
	Large("lg"),
	// (Medium)
	Medium("med"),
	// (Small)
	Small("sm");

	private String value;

	private STLineEndLength(String value) {
		this.value = value;
	}

	public static STLineEndLength fromValue(String value) {
		for (STLineEndLength e : STLineEndLength.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		throw new IllegalArgumentException(value);
	}
	
	/**
	 * Same search as fromValue, but a miss, null included, returns null instead of throwing.
	 */
	public static STLineEndLength getValue(String value) {
		for (STLineEndLength e : STLineEndLength.values()) {
			if (e.getValue().equals(value)) {
				return e;
			}
		}
		return null;
	}
	
	public final String getValue() {
		return value;
	}
	
	/**
	 * Returns the token, so string concatenation and logging show "med" rather than Medium.
	 */
	@Override
	public final String toString() {
		return value;
	}

}
