package com.tf.write.model.undo.event;

import java.util.EventListener;

/**
 * A listener to receive notices of UndoableEditEvents.
 */
public interface UndoableEditEventListener extends EventListener {
	/**
	 * Method indicating that an UndoableEditEvent has occurred.
	 * 
	 * @param e the UndoableEditEvent
	 */
	public void editHappened(UndoableEditEvent e);
}
