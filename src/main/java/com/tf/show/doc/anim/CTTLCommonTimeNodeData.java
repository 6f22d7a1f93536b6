/*
 * Reads a time node's common data: the preset attributes naming its effect, its type, fill, repeat
 * count and duration, and its condition and child lists, each cast to its type.
 */
package com.tf.show.doc.anim;

/** The common data of a time node (p:cTn): its preset effect, timing and children. */
public class CTTLCommonTimeNodeData extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLCommonTimeNodeData() {
		super("cTn");
	}

	public CTTLCommonTimeNodeData(String name) {
		super(name);
	}

	public final Long getID() {
		return (Long) getAttributeValue("id");
	}

	public final Integer getPresetID() {
		return (Integer) getAttributeValue("presetID");
	}

	public final STTLTimeNodePresetClassType getPresetClass() {
		return (STTLTimeNodePresetClassType) getAttributeValue("presetClass");
	}

	public final Integer getPresetSubtype() {
		return (Integer) getAttributeValue("presetSubtype");
	}

	public final STTLTimeNodeType getNodeType() {
		return (STTLTimeNodeType) getAttributeValue("nodeType");
	}

	/**
	 * In thousandths: 2000 plays twice, 500 plays half the node; "indefinite" gives
	 * AnimTime.INDEFINITE, whose value is -1.
	 */
	public final AnimTime getRepeatCount() {
		return (AnimTime) getAttributeValue("repeatCount");
	}

	public final STTLTimeNodeFillType getFill() {
		return (STTLTimeNodeFillType) getAttributeValue("fill");
	}

	public final Long getGroupID() {
		return (Long) getAttributeValue("grpId");
	}

	/**
	 * Milliseconds, or INDEFINITE for a node that runs until it is ended.
	 */
	public final AnimTime getDuration() {
		return (AnimTime) getAttributeValue("dur");
	}

	/**
	 * Conditions that start the node, such as a click or a delay after another node.
	 */
	public final CTTLTimeConditionList getStartConditionList() {
		return (CTTLTimeConditionList) getChildNode("stCondLst");
	}

	public final CTTLTimeConditionList getEndConditionList() {
		return (CTTLTimeConditionList) getChildNode("endCondLst");
	}

	/**
	 * Nodes nested under this one; subTnLst below holds the subordinate ones, such as a sound
	 * played with an effect.
	 */
	public final CTTimeNodeList getChildTimeNodeList() {
		return (CTTimeNodeList) getChildNode("childTnLst");
	}

	public final CTTimeNodeList getSubTimeNodeList() {
		return (CTTimeNodeList) getChildNode("subTnLst");
	}
}
