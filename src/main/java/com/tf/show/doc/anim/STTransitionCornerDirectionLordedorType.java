package com.tf.show.doc.anim;

/** Corner of the extended (p14) transitions. */
public enum STTransitionCornerDirectionLordedorType {
	LEFT_UP("lu"),
	RIGHT_UP("ru"),
	LEFT_DOWN("ld"),
	RIGHT_DOWN("rd");

	private final String value;

	private STTransitionCornerDirectionLordedorType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTransitionCornerDirectionLordedorType fromValue(String token) {
		for (STTransitionCornerDirectionLordedorType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
