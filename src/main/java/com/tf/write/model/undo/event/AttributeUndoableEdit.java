package com.tf.write.model.undo.event;

import com.tf.write.model.ModelNode;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * A simple implentation of UndoableEdit for attribute changes.
 */
public class AttributeUndoableEdit extends AbstractUndoableEdit {
	/**
	 * Serialization version of this edit, fixed at 1.
	 */
	private static final long serialVersionUID = 1L;

	protected ModelNode element;
	protected int newAttributes;
	protected boolean isReplacing;
	protected int orgAttributes;
	/**
	 * Constructors.
	 * 
	 * @param newAttributes 
	 */
	public AttributeUndoableEdit(ModelNode element, int newAttributes, boolean isReplacing) {
		this.element = element;
		this.newAttributes = newAttributes;
		this.isReplacing = isReplacing;
		// Snapshot of the element's index at construction time, kept as the original value for
		// undo. Later changes to element.index do not alter it.
		this.orgAttributes = element.index;
	}

	/**
	 * @return Returns the element.
	 */
	public final ModelNode getElement() {
		return element;
	}

	/**
	 * @return Returns the newAttributes.
	 */
	public final int getNewAttributes() {
		return newAttributes;
	}

	/**
	 * @return Returns the orgAttributes.
	 */
	public final int getOrgAttributes() {
		return orgAttributes;
	}
}
