package com.tf.show.doc.anim;

/** Animates a property of the target between values (p:anim). */
public class CTTLAnimateBehavior extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLAnimateBehavior() {
		super("anim");
	}

	public CTTLAnimateBehavior(String name) {
		super(name);
	}

	public final String getTo() {
		return (String) getAttributeValue("to");
	}

	public final String getBy() {
		return (String) getAttributeValue("by");
	}

	public final String getFrom() {
		return (String) getAttributeValue("from");
	}

	/** The target of the behaviour: the tgtEl of its p:cBhvr. */
	public final CTTLTimeTargetElement getTargetElementSpecifier() {
		DocElement common = getChildNode("cBhvr");
		return common == null ? null : (CTTLTimeTargetElement) common.getChildNode("tgtEl");
	}
}
