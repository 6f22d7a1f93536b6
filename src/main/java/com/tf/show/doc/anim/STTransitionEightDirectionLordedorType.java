package com.tf.show.doc.anim;

/** Side or corner of the extended (p14) transitions. */
public enum STTransitionEightDirectionLordedorType {
	LEFT("l"),
	UP("u"),
	RIGHT("r"),
	DOWN("d"),
	LEFT_UP("lu"),
	RIGHT_UP("ru"),
	LEFT_DOWN("ld"),
	RIGHT_DOWN("rd");

	private final String value;

	private STTransitionEightDirectionLordedorType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTransitionEightDirectionLordedorType fromValue(String token) {
		for (STTransitionEightDirectionLordedorType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
