/*
 * Names a target node tgtEl by default or any given name; its getters return the first spTgt or
 * sndTgt child, cast to the typed class, or null.
 */
package com.tf.show.doc.anim;

/** What a behaviour or condition acts on (p:tgtEl). */
public class CTTLTimeTargetElement extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLTimeTargetElement() {
		super("tgtEl");
	}

	public CTTLTimeTargetElement(String name) {
		super(name);
	}

	public final CTTLShapeTargetElement getShapeTarget() {
		return (CTTLShapeTargetElement) getChildNode("spTgt");
	}

	public final CTHyperlink getSoundTarget() {
		return (CTHyperlink) getChildNode("sndTgt");
	}
}
