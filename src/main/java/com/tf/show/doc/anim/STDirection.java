package com.tf.show.doc.anim;

/** Orientation of a transition (dir="horz"/"vert"). */
public enum STDirection {
	HORIZONTAL("horz"),
	VERTICAL("vert");

	private final String value;

	private STDirection(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STDirection fromValue(String token) {
		for (STDirection v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
