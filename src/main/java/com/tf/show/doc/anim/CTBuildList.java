package com.tf.show.doc.anim;

/** How the shapes of a slide are built (p:bldLst). */
public class CTBuildList extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTBuildList() {
		super("bldLst");
	}

	public CTBuildList(String name) {
		super(name);
	}
}
