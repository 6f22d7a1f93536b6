package com.tf.write.model.undo.event;

/**
 * UndoGroupMarkers indicate that a group of UndoableEdits have began(or ended).
 */

public interface UndoGroupMarker {
}
