package com.tf.show.doc.anim;

/** A command sent to a shape, such as playing a media (p:cmd). */
public class CTTLCommandBehavior extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLCommandBehavior() {
		super("cmd");
	}

	public CTTLCommandBehavior(String name) {
		super(name);
	}

	public final String getCommand() {
		return (String) getAttributeValue("cmd");
	}

	/** The target of the behaviour: the tgtEl of its p:cBhvr. */
	public final CTTLTimeTargetElement getTargetElementSpecifier() {
		DocElement common = getChildNode("cBhvr");
		return common == null ? null : (CTTLTimeTargetElement) common.getChildNode("tgtEl");
	}
}
