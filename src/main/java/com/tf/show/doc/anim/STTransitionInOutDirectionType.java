package com.tf.show.doc.anim;

/** Whether a transition moves in or out (dir). */
public enum STTransitionInOutDirectionType {
	IN("in"),
	OUT("out");

	private final String value;

	private STTransitionInOutDirectionType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTransitionInOutDirectionType fromValue(String token) {
		for (STTransitionInOutDirectionType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
