package com.tf.show.doc.anim;

/** A sequence of time nodes played one after another (p:seq). */
public class CTTLTimeNodeSequence extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLTimeNodeSequence() {
		super("seq");
	}

	public CTTLTimeNodeSequence(String name) {
		super(name);
	}

	public final CTTLCommonTimeNodeData getTimeNodeData() {
		return (CTTLCommonTimeNodeData) getChildNode("cTn");
	}
}
