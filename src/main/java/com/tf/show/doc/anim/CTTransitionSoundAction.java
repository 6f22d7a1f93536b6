package com.tf.show.doc.anim;

/** The sound of a slide transition (p:sndAc). */
public class CTTransitionSoundAction extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTransitionSoundAction() {
		super("sndAc");
	}

	public CTTransitionSoundAction(String name) {
		super(name);
	}
}
