package com.tf.show.doc.anim;

/** The role of a time node (p:cTn nodeType). */
public enum STTLTimeNodeType {
	CLICK_EFFECT("clickEffect"),
	WITH_EFFECT("withEffect"),
	AFTER_EFFECT("afterEffect"),
	MAIN_SEQUENCE("mainSeq"),
	INTERACTIVE_SEQUENCE("interactiveSeq"),
	CLICK_PARAGRAPH("clickPar"),
	WITH_GROUP("withGroup"),
	AFTER_GROUP("afterGroup"),
	TIMING_ROOT("tmRoot");

	private final String value;

	private STTLTimeNodeType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTLTimeNodeType fromValue(String token) {
		for (STTLTimeNodeType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
