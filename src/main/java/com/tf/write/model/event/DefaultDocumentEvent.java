package com.tf.write.model.event;

import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.TextDocument;
import com.tf.write.model.undo.event.AttributeUndoableEdit;
import com.tf.write.model.undo.event.UndoStateListener;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * A change to a story, made of the undoable edits (text, element and attribute edits) that
 * carry it out. Undo and redo replay the edits and tell the document's listeners.
 */
public class DefaultDocumentEvent extends CompoundEdit implements DocumentEvent2, UndoStateListener {
    private Range2 range;
    private final EventType type;
    private TextDocument document;
    private boolean significant = true;
    /** Property index of the text the event is about, -1 when unknown. */
    public int attr = -1;

    public DefaultDocumentEvent(Range2 range, EventType type, TextDocument document) {
        this.range = range;
        this.type = type;
        this.document = document;
    }

    public DefaultDocumentEvent(Range2 range, int attr, EventType type, TextDocument document) {
        this(range, type, document);
        this.attr = attr;
    }

    @Override
    public final Range2 getRange() {
        return range;
    }

    public final void setRange(Range2 range) {
        this.range = range;
    }

    @Override
    public final EventType getType() {
        return type;
    }

    public final void setDocument(TextDocument document) {
        this.document = document;
    }

    public final TextDocument getDocument() {
        return document;
    }

    /** The caret offset after this change: the end of an insertion, else its start. */
    public final int getCaretOffset() {
        return type == EventType.INSERT ? range.getEnd() : range.getStart();
    }

    public final int getEditCount() {
        return edits.size();
    }

    public final UndoableEdit getEdit(int i) {
        return edits.elementAt(i);
    }

    @Override
    public final UndoableEdit lastEdit() {
        return super.lastEdit();
    }

    public final UndoableEdit getLastEdit() {
        return lastEdit();
    }

    /** The attribute edit of this event that changed the given element, or null. */
    public final AttributeUndoableEdit getAttributeEdit(ModelNode element) {
        for (int i = 0; i < edits.size(); i++) {
            UndoableEdit edit = edits.elementAt(i);
            if (edit instanceof AttributeUndoableEdit && ((AttributeUndoableEdit) edit).getElement() == element) {
                return (AttributeUndoableEdit) edit;
            }
        }
        return null;
    }

    /** A finished event that holds one edit can stand for that edit alone. */
    public final boolean canCollapse() {
        return !isInProgress() && edits.size() == 1;
    }

    public final UndoableEdit collapse() {
        return edits.size() == 1 ? edits.elementAt(0) : this;
    }

    public final void setSignificant(boolean significant) {
        this.significant = significant;
    }

    /** The undo manager makes typed text non-significant, so that a word undoes as one step. */
    @Override
    public final void onStateChanged(boolean significant) {
        this.significant = significant;
    }

    @Override
    public boolean isSignificant() {
        return significant;
    }

    @Override
    public void undo() {
        if (document != null) {
            document.lockWrite();
        }
        try {
            super.undo();
            if (document != null) {
                document.fireUndoRedo(this, true);
            }
        } finally {
            if (document != null) {
                document.unlockWrite();
            }
        }
    }

    @Override
    public void redo() {
        if (document != null) {
            document.lockWrite();
        }
        try {
            super.redo();
            if (document != null) {
                document.fireUndoRedo(this, false);
            }
        } finally {
            if (document != null) {
                document.unlockWrite();
            }
        }
    }

    @Override
    public String toString() {
        return type + " " + range + " " + edits;
    }
}
