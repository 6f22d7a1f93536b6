/*
 * Gets and sets the transition's attributes and sound child by their markup names: spd as an
 * STTransitionSpeed, advClick as a Boolean, advTm as a Long, and the extended dur read leniently.
 */
package com.tf.show.doc.anim;

/** The transition into a slide (p:transition): its effect element, speed and advance. */
public class CTSlideTransition extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTSlideTransition() {
		super("transition");
	}

	public CTSlideTransition(String name) {
		super(name);
	}

	public final STTransitionSpeed getTransitionSpeed() {
		return (STTransitionSpeed) getAttributeValue("spd");
	}

	public final void setTransitionSpeed(STTransitionSpeed value) {
		setAttributeValue("spd", value);
	}

	public final Boolean getAdvanceOnClick() {
		return (Boolean) getAttributeValue("advClick");
	}

	public final void setAdvanceOnClick(Boolean value) {
		setAttributeValue("advClick", value);
	}

	/**
	 * The time before the slide advances by itself, in milliseconds as the markup writes advTm.
	 */
	public final Long getAdvanceAfterTime() {
		return (Long) getAttributeValue("advTm");
	}

	public final void setAdvanceAfterTime(Long value) {
		setAttributeValue("advTm", value);
	}

	public final void setSoundAction(CTTransitionSoundAction value) {
		setChildNode("sndAc", value);
	}

	/** The duration in milliseconds the extended (p14:dur) markup gives, or -1. */
	public final int getLordedorTransitionSpeed() {
		// Any Number is narrowed with intValue, so a stored Long 750 gives 750; null or any other
		// type gives -1.
		Object dur = getAttributeValue("dur");
		return dur instanceof Number ? ((Number) dur).intValue() : -1;
	}
}
