package com.tf.show.doc.anim;

/** What an iterated effect steps through (p:iterate type). */
public enum STIterateType {
	ELEMENT("el"),
	WORD("wd"),
	LETTER("lt");

	private final String value;

	private STIterateType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STIterateType fromValue(String token) {
		for (STIterateType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
