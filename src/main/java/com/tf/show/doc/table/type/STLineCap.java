/*
 * Maps the three line-cap constants to the tokens "flat", "rnd" and "sq". fromValue throws
 * IllegalArgumentException on an unknown token while the static getValue returns null, and
 * toString yields the token rather than the constant name.
 */
package com.tf.show.doc.table.type;

public enum STLineCap {
	// (Flat)
	FlatLineCap("flat"),
	// (Round)
	RoundLineCap("rnd"),
	// (Square)
	SquareLineCap("sq");

	private String value;

	private STLineCap(String value) {
		this.value = value;
	}

	public static STLineCap fromValue(String value) {
		for (STLineCap e : STLineCap.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		throw new IllegalArgumentException(value);
	}
	
	public static STLineCap getValue(String value) {
		for (STLineCap e : STLineCap.values()) {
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
