package com.tf.show.doc.anim;

/** An element whose content the reader has turned into an object of the model (a colour). */
public class CustomElement extends DocElement {
	private static final long serialVersionUID = 1L;

	public Object custom;

	public CustomElement(String name) {
		super(name);
	}
}
