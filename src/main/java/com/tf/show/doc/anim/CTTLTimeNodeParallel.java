/*
 * Gives the common data of the parallel node, whose cTn lists the nodes played together.
 */
package com.tf.show.doc.anim;

/** Time nodes played together (p:par). */
public class CTTLTimeNodeParallel extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLTimeNodeParallel() {
		super("par");
	}

	public CTTLTimeNodeParallel(String name) {
		super(name);
	}

	public final CTTLCommonTimeNodeData getTimeNodeData() {
		return (CTTLCommonTimeNodeData) getChildNode("cTn");
	}
}
