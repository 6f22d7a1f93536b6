/*
 * Maps the two pen-alignment constants to "ctr" and "in".
 */
package com.tf.show.doc.table.type;

public enum STPenAlignment {
	// (Centered)
	CenterAlignment("ctr"),
	// (Inset)
	InsetAlignment("in");

	private String value;

	private STPenAlignment(String value) {
		this.value = value;
	}

	/**
	 * Case-sensitive match through String.equals: "CTR" is not found and throws
	 * IllegalArgumentException, whereas getValue("CTR") returns null.
	 */
	public static STPenAlignment fromValue(String value) {
		for (STPenAlignment e : STPenAlignment.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		throw new IllegalArgumentException(value);
	}
	
	public static STPenAlignment getValue(String value) {
		for (STPenAlignment e : STPenAlignment.values()) {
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
	 * Returns the token, not the constant name CenterAlignment.
	 */
	@Override
	public final String toString() {
		return value;
	}

}
