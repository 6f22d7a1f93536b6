/*
 * Pairs each compound-line token with an integer returned by toDrawingConstantValue, so the token
 * "thickThin" parses to ThickThinDoubleLines, which then yields 2.
 */
package com.tf.show.doc.table.type;

public enum STCompoundLine {
	// (Double Lines)
	DoubleLines("dbl", 1),
	// (Single Line)
	SingleLine("sng", 0),
	// (Thick Thin Double Lines)
	ThickThinDoubleLines("thickThin", 2),
	// (Thin Thick Double Lines)
	ThinThickDoubleLines("thinThick", 3),
	// (Thin Thick Thin Triple Lines)
	ThinThickThinTripleLines("tri", 4);

	private String value;
	/**
	 * These integers do not follow declaration order (DoubleLines is 1, SingleLine is 0), so
	 * ordinal() cannot stand in for this field.
	 */
	private Integer index;

	private STCompoundLine(String value, Integer index) {
		this.value = value;
		this.index = index;
	}

	public static STCompoundLine fromValue(String value) {
		for (STCompoundLine e : STCompoundLine.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		// Reached for any unmatched token, null included, since e.value.equals(null) is false for
		// every constant.
		throw new IllegalArgumentException(value);
	}
	
	public static STCompoundLine getValue(String value) {
		for (STCompoundLine e : STCompoundLine.values()) {
			if (e.getValue().equals(value)) {
				return e;
			}
		}
		return null;
	}

	public final String getValue() {
		return value;
	}
	
	public final Integer toDrawingConstantValue() {
		return index;
	}

	@Override
	public final String toString() {
		return value;
	}

}
