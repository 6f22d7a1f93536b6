package com.tf.write.model.undo.event;

import java.util.EventObject;

import javax.swing.undo.UndoableEdit;

/**
 * An event fired to indicate that an undoable change has been processed
 */
public class UndoableEditEvent extends EventObject {
	/**
	 * The edit this event reports. It may be null, since the constructor does not check it.
	 */
	private UndoableEdit myEdit;

	/**
	 * Constructs an UndoableEditEvent.
	 * 
	 * @param source the event source
	 * @param myEdit the UndoableEdit
	 */
	public UndoableEditEvent(Object source, UndoableEdit myEdit) {
		// EventObject rejects a null source with IllegalArgumentException, so every event needs a
		// source.
		super(source);
		this.myEdit = myEdit;
	}

	/**
	 * Return the UndoableEdit.
	 * 
	 * @return the UndoableEdit
	 */
	public final UndoableEdit getEdit() {
		return myEdit;
	}
}
