package com.tf.show.doc.anim;

/** The text of a shape an effect acts on (p:txEl). */
public class CTTLTextTargetElement extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLTextTargetElement() {
		super("txEl");
	}

	public CTTLTextTargetElement(String name) {
		super(name);
	}

	public final CTIndexRange getParagraphTextRange() {
		return (CTIndexRange) getChildNode("pRg");
	}

	public final CTIndexRange getCharacterRange() {
		return (CTIndexRange) getChildNode("charRg");
	}
}
