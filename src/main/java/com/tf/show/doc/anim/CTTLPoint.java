package com.tf.show.doc.anim;

/** A point in percentages (p:by, p:from, p:to of a scale). */
public class CTTLPoint extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLPoint() {
		super("by");
	}

	public CTTLPoint(String name) {
		super(name);
	}

	public final AnimPercentage getX() {
		return (AnimPercentage) getAttributeValue("x");
	}

	public final AnimPercentage getY() {
		return (AnimPercentage) getAttributeValue("y");
	}
}
