/*
 * Reads how an effect steps through text: the type attribute, and tmPct, whose value 10000 is a
 * delay of 10% of the effect time between steps.
 */
package com.tf.show.doc.anim;

/** How an effect steps through a text (p:iterate). */
public class CTTLIterateData extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLIterateData() {
		super("iterate");
	}

	public CTTLIterateData(String name) {
		super(name);
	}

	public final STIterateType getIterateType() {
		return (STIterateType) getAttributeValue("type");
	}

	public final CTTLIterateIntervalPercentage getTimePercentage() {
		return (CTTLIterateIntervalPercentage) getChildNode("tmPct");
	}
}
