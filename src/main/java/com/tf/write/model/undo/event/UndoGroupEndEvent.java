package com.tf.write.model.undo.event;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * A marker of end of a group of UndoableEdits.
 */

public class UndoGroupEndEvent extends AbstractUndoableEdit implements UndoGroupMarker {
    /**
     * Holds no data. Its type alone marks where a group of edits closes.
     */
    private static final long serialVersionUID = 1L;

}
