package com.tf.show.doc.anim;

/** Side of the extended (p14) transitions. */
public enum STTransitionSideDirectionLordedorType {
	LEFT("l"),
	UP("u"),
	RIGHT("r"),
	DOWN("d");

	private final String value;

	private STTransitionSideDirectionLordedorType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTransitionSideDirectionLordedorType fromValue(String token) {
		for (STTransitionSideDirectionLordedorType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
