/*
 * Maps text anchoring constants to the tokens "t", "ctr", "b", "just" and "dist". Conversion works
 * in both directions, with fromValue throwing on a miss and the static getValue returning null.
 */
package com.tf.show.doc.table.type;

public enum STTextAnchoringType {
	// (Top)
	T("t"),
	// (Middle)
	Ctr("ctr"),
	// (Bottom)
	B("b"),
	// (Justified)
	Just("just"),
	// (Distributed)
	Dist("dist");

	private String value;

	private STTextAnchoringType(String value) {
		this.value = value;
	}

	public static STTextAnchoringType fromValue(String value) {
		for (STTextAnchoringType e : STTextAnchoringType.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		throw new IllegalArgumentException(value);
	}
	
	public static STTextAnchoringType getValue(String value) {
		// A null argument is not an error here: it matches nothing and yields null.
		for (STTextAnchoringType e : STTextAnchoringType.values()) {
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
