package com.tf.show.doc.anim;

/** A shape, or part of its text, that an effect acts on (p:spTgt). */
public class CTTLShapeTargetElement extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLShapeTargetElement() {
		super("spTgt");
	}

	public CTTLShapeTargetElement(String name) {
		super(name);
	}

	public final Long getShapeID() {
		return (Long) getAttributeValue("spid");
	}

	public final void setShapeID(Long value) {
		setAttributeValue("spid", value);
	}

	public final DocElement getTextElement() {
		return getChildNode("txEl");
	}
}
