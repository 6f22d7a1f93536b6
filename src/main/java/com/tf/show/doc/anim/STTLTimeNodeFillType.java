package com.tf.show.doc.anim;

/** What a time node leaves when it ends (p:cTn fill). */
public enum STTLTimeNodeFillType {
	REMOVE("remove"),
	FREEZE("freeze"),
	HOLD("hold"),
	TRANSITION("transition");

	private final String value;

	private STTLTimeNodeFillType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTLTimeNodeFillType fromValue(String token) {
		for (STTLTimeNodeFillType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
