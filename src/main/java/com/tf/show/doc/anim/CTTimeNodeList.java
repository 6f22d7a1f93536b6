package com.tf.show.doc.anim;

/** A list of time nodes (p:tnLst, p:childTnLst, p:subTnLst). */
public class CTTimeNodeList extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTimeNodeList() {
		super("tnLst");
	}

	public CTTimeNodeList(String name) {
		super(name);
	}
}
