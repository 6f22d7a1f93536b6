package com.tf.show.doc.anim;

/** Animates a colour of the target (p:animClr). */
public class CTTLAnimateColorBehavior extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLAnimateColorBehavior() {
		super("animClr");
	}

	public CTTLAnimateColorBehavior(String name) {
		super(name);
	}

	public final CustomElement getTo() {
		return (CustomElement) getChildNode("to");
	}

	/** The target of the behaviour: the tgtEl of its p:cBhvr. */
	public final CTTLTimeTargetElement getTargetElementSpecifier() {
		DocElement common = getChildNode("cBhvr");
		return common == null ? null : (CTTLTimeTargetElement) common.getChildNode("tgtEl");
	}
}
