/*
 * Maps preset material constants to tokens that need not match the constant name; DarkEdge, for
 * example, is "dkEdge", so name() and getValue() can differ.
 */
package com.tf.show.doc.table.type;

public enum STPresetMaterialType {
	// (Clear)
	Clear("clear"),
	// (Dark Edge)
	DarkEdge("dkEdge"),
	// (Flat)
	Flat("flat"),
	// (Legacy Matte)
	LegacyMatte("legacyMatte"),
	// (Legacy Metal)
	LegacyMetal("legacyMetal"),
	// (Legacy Plastic)
	LegacyPlastic("legacyPlastic"),
	// (Legacy Wire Frame)
	LegacyWireframe("legacyWireframe"),
	// (Matte)
	Matte("matte"),
	// (Metal)
	Metal("metal"),
	// (Plastic)
	Plastic("plastic");

	private String value;

	private STPresetMaterialType(String value) {
		this.value = value;
	}

	/**
	 * Linear search over all ten constants, returning the first whose token equals the argument;
	 * an unmatched or null argument throws.
	 */
	public static STPresetMaterialType fromValue(String value) {
		for (STPresetMaterialType e : STPresetMaterialType.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		throw new IllegalArgumentException(value);
	}

	public static STPresetMaterialType getValue(String value) {
		for (STPresetMaterialType e : STPresetMaterialType.values()) {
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
