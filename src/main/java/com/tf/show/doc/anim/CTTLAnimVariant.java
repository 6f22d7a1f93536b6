/*
 * Reads the value a behaviour sets from one of two children: a text from strVal or a colour from
 * clrVal, each cast to its element type.
 */
package com.tf.show.doc.anim;

/** A value a behaviour sets (p:to, p:val). */
public class CTTLAnimVariant extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLAnimVariant() {
		super("to");
	}

	public CTTLAnimVariant(String name) {
		super(name);
	}

	public final CTTLAnimVariantStringVal getStringValue() {
		return (CTTLAnimVariantStringVal) getChildNode("strVal");
	}

	public final CustomElement getColorValue() {
		return (CustomElement) getChildNode("clrVal");
	}
}
