package com.tf.show.doc.anim;

/** Side a transition moves to (dir). */
public enum STTransitionSideDirectionType {
	LEFT("l"),
	UP("u"),
	RIGHT("r"),
	DOWN("d");

	private final String value;

	private STTransitionSideDirectionType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTransitionSideDirectionType fromValue(String token) {
		for (STTransitionSideDirectionType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
