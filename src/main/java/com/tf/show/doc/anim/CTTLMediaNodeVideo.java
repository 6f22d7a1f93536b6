/*
 * Gives the video's media data from its cMediaNode child and reads from fullScrn whether it plays
 * full screen.
 */
package com.tf.show.doc.anim;

/** A video played by the timing (p:video). */
public class CTTLMediaNodeVideo extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLMediaNodeVideo() {
		super("video");
	}

	public CTTLMediaNodeVideo(String name) {
		super(name);
	}

	public final CTTLCommonMediaNodeData getMediaNodeData() {
		return (CTTLCommonMediaNodeData) getChildNode("cMediaNode");
	}

	public final Boolean getFullScreen() {
		return (Boolean) getAttributeValue("fullScrn");
	}
}
