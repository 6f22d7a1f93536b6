package com.tf.show.doc.anim;

/** Speed of a slide transition (p:transition spd). */
public enum STTransitionSpeed {
	SLOW("slow"),
	MEDIUM("med"),
	FAST("fast");

	private final String value;

	private STTransitionSpeed(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTransitionSpeed fromValue(String token) {
		for (STTransitionSpeed v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
