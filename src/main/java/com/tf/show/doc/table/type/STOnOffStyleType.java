/*
 * Maps a three-state switch to the tokens "def", "off" and "on". Default is a constant rather than
 * a null, so an explicit "def" and an unmatched token (for which getValue returns null) stay
 * distinguishable.
 */
package com.tf.show.doc.table.type;

public enum STOnOffStyleType {
	// (Default)
	Default("def"),
	// (Off)
	Off("off"),
	// (On)
	On("on");

	private String value;

	private STOnOffStyleType(String value) {
		this.value = value;
	}

	public static STOnOffStyleType fromValue(String value) {
		for (STOnOffStyleType e : STOnOffStyleType.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		throw new IllegalArgumentException(value);
	}
	
	public static STOnOffStyleType getValue(String value) {
		for (STOnOffStyleType e : STOnOffStyleType.values()) {
			if (e.getValue().equals(value)) {
				return e;
			}
		}
		return null;
	}

	public final String getValue() {
		return value;
	}

	@Override
	public final String toString() {
		return value;
	}

}
