/*
 * Reads and sets the shape id of a built graphic and reads its group id, from the spid and grpId
 * attributes. Both are stored as Long values.
 */
package com.tf.show.doc.anim;

/** How a graphic object is built (p:bldGraphic). */
public class CTTLGraphicalObjectBuild extends DocElement {
	private static final long serialVersionUID = 1L;

	public CTTLGraphicalObjectBuild() {
		super("bldGraphic");
	}

	public CTTLGraphicalObjectBuild(String name) {
		super(name);
	}

	public final Long getShapeID() {
		return (Long) getAttributeValue("spid");
	}

	public final void setShapeID(Long value) {
		setAttributeValue("spid", value);
	}

	public final Long getGroupID() {
		return (Long) getAttributeValue("grpId");
	}
}
