/*
 * Maps preset dash constants both to their tokens and to integers 0 to 9 that run in declaration
 * order. Token to constant goes through fromValue or getValue(String), and integer to constant
 * through getValue(int).
 */
package com.tf.show.doc.table.type;

public enum STPresetLineDashVal {
	// (Solid)
	Solid("solid", 0),
	// (System Dash)
	SystemDash("sysDash", 1),
	// (System Dot)
	SystemDot("sysDot", 2),
	// (System Dash Dot)
	SystemDashDot("sysDashDot", 3),
	// (System Dash Dot Dot)
	SystemDashDotDot("sysDashDotDot", 4),
	// (Dot)
	Dot("dot", 5),
	// (Dash)
	Dash("dash", 6),
	// (Large Dash)
	LargeDash("lgDash", 7),
	// (Dash Dot)
	DashDot("dashDot", 8),
	// (Large Dash Dot)
	LargeDashDot("lgDashDot", 9);

	private String value;
	private Integer index;

	private STPresetLineDashVal(String value, Integer index) {
		this.value = value;
		this.index = index;
	}

	public static STPresetLineDashVal fromValue(String value) {
		for (STPresetLineDashVal e : STPresetLineDashVal.values()) {
			if (e.value.equals(value)) {
				return e;
			}
		}
		throw new IllegalArgumentException(value);
	}
	
	
	/**
	 * index is boxed to Integer for the equals call, so the comparison is by value: getValue(6)
	 * returns Dash, and any number outside 0 to 9 returns null.
	 */
	public static STPresetLineDashVal getValue(int index) {
		for (STPresetLineDashVal e : STPresetLineDashVal.values()) {
			if (e.toDrawingConstantValue().equals(index)) {
				return e;
			}
		}
		return null;
	}
	
	public static STPresetLineDashVal getValue(String value) {
		for (STPresetLineDashVal e : STPresetLineDashVal.values()) {
			if (e.getValue().equals(value)) {
				return e;
			}
		}
		return null;
	}
	
	
	
	public final String getValue() {
		return value;
	}
	
	/**
	 * Inverse of getValue(int): Dash gives 6.
	 */
	public final Integer toDrawingConstantValue() {
		return index;
	}

	@Override
	public final String toString() {
		return value;
	}

}
