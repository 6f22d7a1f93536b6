/*
 * Reads a media node's settings from its mute, numSld, showWhenStopped and vol attributes, and its
 * timing and target from the cTn and tgtEl children.
 */
package com.tf.show.doc.anim;

/** The common data of a media node (p:cMediaNode). */
public class CTTLCommonMediaNodeData extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLCommonMediaNodeData() {
		super("cMediaNode");
	}

	public CTTLCommonMediaNodeData(String name) {
		super(name);
	}

	public final Boolean getMute() {
		return (Boolean) getAttributeValue("mute");
	}

	/**
	 * How many slides the media keeps playing across.
	 */
	public final Long getNumberOfSlides() {
		return (Long) getAttributeValue("numSld");
	}

	public final Boolean getShowWhenStopped() {
		return (Boolean) getAttributeValue("showWhenStopped");
	}

	/**
	 * In thousandths of a percent, so a vol of 80000 gives percent() 80.
	 */
	public final AnimPercentage getVolume() {
		return (AnimPercentage) getAttributeValue("vol");
	}

	public final CTTLCommonTimeNodeData getTimeNodeData() {
		return (CTTLCommonTimeNodeData) getChildNode("cTn");
	}

	public final CTTLTimeTargetElement getTargetElement() {
		return (CTTLTimeTargetElement) getChildNode("tgtEl");
	}
}
