package com.tf.show.doc.anim;

/** Corner a transition moves to (dir). */
public enum STTransitionCornerDirectionType {
	LEFT_UP("lu"),
	RIGHT_UP("ru"),
	LEFT_DOWN("ld"),
	RIGHT_DOWN("rd");

	private final String value;

	private STTransitionCornerDirectionType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTransitionCornerDirectionType fromValue(String token) {
		for (STTransitionCornerDirectionType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
