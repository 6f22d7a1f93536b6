/*
 * Reads the text value from the element's val attribute, which must be stored as a String.
 */
package com.tf.show.doc.anim;

/** A text value (p:strVal). */
public class CTTLAnimVariantStringVal extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLAnimVariantStringVal() {
		super("strVal");
	}

	public CTTLAnimVariantStringVal(String name) {
		super(name);
	}

	public final String getValue() {
		return (String) getAttributeValue("val");
	}
}
