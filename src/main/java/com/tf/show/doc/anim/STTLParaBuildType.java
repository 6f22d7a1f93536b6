package com.tf.show.doc.anim;

/** How a text shape is built (p:bldP build). */
public enum STTLParaBuildType {
	WHOLE("whole"),
	PARAGRAPH("p"),
	CUSTOM("cust"),
	ALL_AT_ONCE("allAtOnce");

	private final String value;

	private STTLParaBuildType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTLParaBuildType fromValue(String token) {
		for (STTLParaBuildType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
