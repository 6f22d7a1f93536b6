/*
 * Marks where a group of undoable edits begins and carries the document range given at
 * construction, which getRange returns; the end marker carries no range.
 */
package com.tf.write.model.undo.event;

import com.tf.write.model.Range2;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * A marker of start of a group of UndoableEdits.
 */

public class UndoGroupStartEvent extends AbstractUndoableEdit implements UndoGroupMarker {
    private static final long serialVersionUID = 1L;
    private Range2 range;
    public UndoGroupStartEvent(Range2 range) {
        this.range = range;
    }
    
    public final Range2 getRange() {
        return range;
    }
}
