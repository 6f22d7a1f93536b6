/*
 * Gives the audio's media data from its cMediaNode child, where its volume, timing and target are
 * read.
 */
package com.tf.show.doc.anim;

/** An audio played by the timing (p:audio). */
public class CTTLMediaNodeAudio extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLMediaNodeAudio() {
		super("audio");
	}

	public CTTLMediaNodeAudio(String name) {
		super(name);
	}

	public final CTTLCommonMediaNodeData getMediaNodeData() {
		return (CTTLCommonMediaNodeData) getChildNode("cMediaNode");
	}
}
