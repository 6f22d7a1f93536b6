package com.tf.show.doc.anim;

/** Sets a property of the target (p:set). */
public class CTTLSetBehavior extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLSetBehavior() {
		super("set");
	}

	public CTTLSetBehavior(String name) {
		super(name);
	}

	public final CTTLAnimVariant getTo() {
		return (CTTLAnimVariant) getChildNode("to");
	}

	/** The target of the behaviour: the tgtEl of its p:cBhvr. */
	public final CTTLTimeTargetElement getTargetElementSpecifier() {
		DocElement common = getChildNode("cBhvr");
		return common == null ? null : (CTTLTimeTargetElement) common.getChildNode("tgtEl");
	}
}
