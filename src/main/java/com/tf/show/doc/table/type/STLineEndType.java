/*
 * Maps line-end decoration constants to their tokens. None is a real constant for the "none"
 * token, distinct from the null that the static getValue returns on a miss.
 */
package com.tf.show.doc.table.type;

public enum STLineEndType {
	// (Arrow)
	ArrowHead("arrow"),
	// (Diamond)
	Diamond("diamond"),
	// (No Arrow)
	None("none"),
	// (Oval)
	Oval("oval"),
	// (Stealth)
	StealthArrow("stealth"),
	// (Triangle)
	TriangleArrowHead("triangle");

	private String value;

	private STLineEndType(String value) {
		this.value = value;
	}

	/**
	 * Throws with the unmatched token as the exception message.
	 */
	public static STLineEndType fromValue(String value) {
		for (STLineEndType e : STLineEndType.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		throw new IllegalArgumentException(value);
	}
	
	public static STLineEndType getValue(String value) {
		for (STLineEndType e : STLineEndType.values()) {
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
