package com.tf.show.doc.anim;

/** Scales the target (p:animScale). */
public class CTTLAnimateScaleBehavior extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLAnimateScaleBehavior() {
		super("animScale");
	}

	public CTTLAnimateScaleBehavior(String name) {
		super(name);
	}

	public final CTTLPoint getBy() {
		return (CTTLPoint) getChildNode("by");
	}

	/** The target of the behaviour: the tgtEl of its p:cBhvr. */
	public final CTTLTimeTargetElement getTargetElementSpecifier() {
		DocElement common = getChildNode("cBhvr");
		return common == null ? null : (CTTLTimeTargetElement) common.getChildNode("tgtEl");
	}
}
