package com.tf.show.doc.anim;

/** The kind of a preset effect (p:cTn presetClass). */
public enum STTLTimeNodePresetClassType {
	ENTRANCE("entr"),
	EXIT("exit"),
	EMPHASIS("emph"),
	PATH("path"),
	VERB("verb"),
	MEDIA_CALL("mediacall");

	private final String value;

	private STTLTimeNodePresetClassType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTLTimeNodePresetClassType fromValue(String token) {
		for (STTLTimeNodePresetClassType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
