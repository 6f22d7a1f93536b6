package com.tf.show.doc.anim;

/** Turns the target (p:animRot); angles in 60000ths of a degree. */
public class CTTLAnimateRotationBehavior extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLAnimateRotationBehavior() {
		super("animRot");
	}

	public CTTLAnimateRotationBehavior(String name) {
		super(name);
	}

	public final Integer getBy() {
		return (Integer) getAttributeValue("by");
	}

	/** The target of the behaviour: the tgtEl of its p:cBhvr. */
	public final CTTLTimeTargetElement getTargetElementSpecifier() {
		DocElement common = getChildNode("cBhvr");
		return common == null ? null : (CTTLTimeTargetElement) common.getChildNode("tgtEl");
	}
}
