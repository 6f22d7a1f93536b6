package com.tf.show.doc.anim;

/** The delay between steps as a part of the effect time (p:tmPct). */
public class CTTLIterateIntervalPercentage extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLIterateIntervalPercentage() {
		super("tmPct");
	}

	public CTTLIterateIntervalPercentage(String name) {
		super(name);
	}

	public final AnimPercentage getValue() {
		return (AnimPercentage) getAttributeValue("val");
	}
}
