/*
 * Reads what starts or ends a node: the evt event, the delay after it as an AnimTime, and the
 * tgtEl whose event is meant.
 */
package com.tf.show.doc.anim;

/** A condition that starts or ends a time node (p:cond). */
public class CTTLTimeCondition extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLTimeCondition() {
		super("cond");
	}

	public CTTLTimeCondition(String name) {
		super(name);
	}

	public final STTLTriggerEvent getTriggerEvent() {
		return (STTLTriggerEvent) getAttributeValue("evt");
	}

	/**
	 * In milliseconds, or INDEFINITE.
	 */
	public final AnimTime getTriggerDelay() {
		return (AnimTime) getAttributeValue("delay");
	}

	public final CTTLTimeTargetElement getTargetElement() {
		return (CTTLTimeTargetElement) getChildNode("tgtEl");
	}
}
