package com.tf.show.doc.anim;

/** Pivot of the extended (p14) transitions. */
public enum STTransitionPivotDirectionLordedorType {
	PIVOTLEFTUPIN("pivotLeftUpIn"),
	PIVOTLEFTUPOUT("pivotLeftUpOut"),
	PIVOTLEFTDOWNIN("pivotLeftDownIn"),
	PIVOTLEFTDOWNOUT("pivotLeftDownOut"),
	PIVOTRIGHTUPIN("pivotRightUpIn"),
	PIVOTRIGHTUPOUT("pivotRightUpOut"),
	PIVOTRIGHTDOWNIN("pivotRightDownIn"),
	PIVOTRIGHTDOWNOUT("pivotRightDownOut");

	private final String value;

	private STTransitionPivotDirectionLordedorType(String value) {
		this.value = value;
	}

	/** The token of the markup. */
	public String value() {
		return value;
	}

	/** The constant of a markup token, or null. */
	public static STTransitionPivotDirectionLordedorType fromValue(String token) {
		for (STTransitionPivotDirectionLordedorType v : values()) {
			if (v.value.equals(token)) {
				return v;
			}
		}
		return null;
	}
}
