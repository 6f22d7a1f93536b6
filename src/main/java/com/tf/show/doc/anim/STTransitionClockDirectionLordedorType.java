package com.tf.show.doc.anim;

/** Turn of the extended (p14) clock transitions. */
public enum STTransitionClockDirectionLordedorType {
	CLOCKWISE("cw"),
	COUNTERCLOCKWISE("ccw");

	private final String value;

	private STTransitionClockDirectionLordedorType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTransitionClockDirectionLordedorType fromValue(String token) {
		for (STTransitionClockDirectionLordedorType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
