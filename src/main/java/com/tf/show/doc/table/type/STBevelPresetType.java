/*
 * Maps each bevel preset constant to its string token and back. fromValue and the static getValue
 * run the same linear search over values() but differ on a miss: the first throws and the second
 * returns null.
 */
package com.tf.show.doc.table.type;

public enum STBevelPresetType {
	// (Angle)
	Angle("angle"),
	// (Art Deco)
	ArtDeco("artDeco"),
	// (Circle)
	Circle("circle"),
	// (Convex)
	Convex("convex"),
	// (Cool Slant)
	CoolSlant("coolSlant"),
	// (Cross)
	Cross("cross"),
	// (Divot)
	Divot("divot"),
	// (Hard Edge)
	HardEdge("hardEdge"),
	// (Relaxed Inset)
	RelaxedInset("relaxedInset"),
	// (Riblet)
	Riblet("riblet"),
	// (Slope)
	Slope("slope"),
	// (Soft Round)
	SoftRound("softRound");

	/**
	 * Token given at declaration, returned unchanged by both getValue() and toString().
	 */
	private String value;

	private STBevelPresetType(String value) {
		this.value = value;
	}

	public static STBevelPresetType fromValue(String value) {
		for (STBevelPresetType e : STBevelPresetType.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		throw new IllegalArgumentException(value);
	}
	
	public static STBevelPresetType getValue(String value) {
		for (STBevelPresetType e : STBevelPresetType.values()) {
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
