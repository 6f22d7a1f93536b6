package com.tf.write.model.undo.event;

import com.tf.write.model.Range2;
import com.tf.write.model.event.DocumentEvent2;
import com.tf.write.model.event.EventType;

/**
 * A document event replayed by undo or redo; {@link #event} is the event it replays.
 */
public class UndoRedoEvent implements DocumentEvent2 {
    public final DocumentEvent2 event;
    private final boolean undo;

    public UndoRedoEvent(DocumentEvent2 event, boolean undo) {
        this.event = event;
        this.undo = undo;
    }

    public final boolean isUndo() {
        return undo;
    }

    @Override
    public final Range2 getRange() {
        return event.getRange();
    }

    @Override
    public final EventType getType() {
        return event.getType();
    }
}
