/*
 * Maps horizontal text overflow constants Clip and Overflow to "clip" and "overflow".
 */
package com.tf.show.doc.table.type;

public enum STTextHorzOverflowType {
	// (Clip)
	Clip("clip"),
	// (Overflow)
	Overflow("overflow");

	private String value;

	private STTextHorzOverflowType(String value) {
		this.value = value;
	}

	/**
	 * Exact, case-sensitive match: "Clip" with a capital letter throws, because only the lowercase
	 * token is stored.
	 */
	public static STTextHorzOverflowType fromValue(String value) {
		for (STTextHorzOverflowType e : STTextHorzOverflowType.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		throw new IllegalArgumentException(value);
	}
	
	public static STTextHorzOverflowType getValue(String value) {
		for (STTextHorzOverflowType e : STTextHorzOverflowType.values()) {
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
	 * Returns the stored token, so it round-trips through fromValue.
	 */
	@Override
	public final String toString() {
		return value;
	}

}
