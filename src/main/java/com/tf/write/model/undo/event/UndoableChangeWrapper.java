/*
 * Presents a DefaultDocumentEvent as a DocumentEvent2 by forwarding getRange, getType and toString
 * to it. The public documentEvent field must be assigned before any of these is called, or they
 * throw NullPointerException.
 */
package com.tf.write.model.undo.event;

import com.tf.write.model.Range2;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent2;
import com.tf.write.model.event.EventType;

public final class UndoableChangeWrapper implements DocumentEvent2 {
    public DefaultDocumentEvent documentEvent;
    private EventType eventType;

    @Override
    public final Range2 getRange() {
        return documentEvent.getRange();
    }
    
    @Override
    public final EventType getType() {
        // The replayed event's type, like getRange.
        return documentEvent.getType();
    }
    
    @Override
    public final String toString() {
        return documentEvent.toString();
    }
}
