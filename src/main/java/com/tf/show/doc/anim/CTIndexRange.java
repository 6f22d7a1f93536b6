/*
 * Reads a text range's start and end indexes from its st and end attributes, each cast to Long.
 */
package com.tf.show.doc.anim;

/** A range of paragraphs or characters (p:pRg, p:charRg). */
public class CTIndexRange extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTIndexRange() {
		super("pRg");
	}

	public CTIndexRange(String name) {
		super(name);
	}

	public final Long getStart() {
		return (Long) getAttributeValue("st");
	}

	public final Long getEnd() {
		return (Long) getAttributeValue("end");
	}
}
