/*
 * Reads and sets the attributes that tie a paragraph build to a shape and say how its text is
 * built: spid, grpId, build, bldLvl and advAuto.
 */
package com.tf.show.doc.anim;

/** How a text shape is built, paragraph by paragraph or whole (p:bldP). */
public class CTTLBuildParagraph extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLBuildParagraph() {
		super("bldP");
	}

	public CTTLBuildParagraph(String name) {
		super(name);
	}

	public final Long getShapeID() {
		return (Long) getAttributeValue("spid");
	}

	public final void setShapeID(Long value) {
		setAttributeValue("spid", value);
	}

	/**
	 * This grpId matches the grpId of the time nodes that animate the build.
	 */
	public final Long getGroupID() {
		return (Long) getAttributeValue("grpId");
	}

	public final STTLParaBuildType getBuildTypes() {
		return (STTLParaBuildType) getAttributeValue("build");
	}

	public final Long getBuildLevel() {
		return (Long) getAttributeValue("bldLvl");
	}

	/**
	 * Milliseconds, or AnimTime.INDEFINITE for "indefinite".
	 */
	public final AnimTime getAutoAdvanceTime() {
		return (AnimTime) getAttributeValue("advAuto");
	}
}
