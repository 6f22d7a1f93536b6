package com.tf.show.doc.anim;

/** A list of conditions (p:stCondLst, p:endCondLst). */
public class CTTLTimeConditionList extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLTimeConditionList() {
		super("stCondLst");
	}

	public CTTLTimeConditionList(String name) {
		super(name);
	}
}
