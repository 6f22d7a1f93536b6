package com.tf.show.doc.anim;

/** A link or sound of an action (a:hlinkClick, p:sndTgt): its action and the object the reader resolved it to. */
public class CTHyperlink extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTHyperlink() {
		super("hlinkClick");
	}

	public CTHyperlink(String name) {
		super(name);
	}

	public final String getAction() {
		return (String) getAttributeValue("action");
	}

	public final Object getCustomObject() {
		return getAttributeValue("custom");
	}
}
