package com.tf.write.model.undo.event;

/**
 * Told whenever the undo state changes. The flag says whether an undo is currently possible.
 */
public interface UndoStateListener {
	/**
	 * @param isUndoable it can be undoed
	 */
	public void onStateChanged(boolean isUndoable);
}
