/*
 * Keeps the document's single Selection and moves it in response to edits and selection requests.
 * As a document listener it collapses the caret after each insert, remove or change that arrives
 * wrapped as an undoable change and is neither SILENT nor INTERNAL. updateSelection either
 * replaces the range outright or extends it from an existing mark, where extending is only allowed
 * inside one enclosing tc-kind element. The caret and the selection are the same object, so any
 * change to one is seen through the other.
 */
package com.tf.write.model;

/**
 * Tracker of selection ranges
 */
public final class SelectionTracker implements com.tf.write.model.event.DocumentListener {

    private Selection selection = new Selection();

    private TextDocument document;

    /**
     * Set by WriteModel.resetAnchor; nothing in this class reads it.
     */
    public int position;

    /** Offset the current selection was started from. */
    public int anchor;

    /** 0 normal, 1 selecting. */
    public int mode;

    public SelectionTracker(TextDocument document) {
        this.document = document;
        this.position = 0;
    }

    /**
     * Collapses the selection to a caret at pos, with both ends biased forward.
     */
    private void selectRange(int story, int pos) {
        Range2 r = new Range2(story, pos, Direction.FORWARD, pos, Direction.FORWARD);
        this.selection.setRange(r, true);
    }

    /** The selection that holds the caret (the same object as {@link #getSelection()}). */
    public final Selection getCaret() {
        return this.selection;
    }

    public final Selection getSelection() {
        return this.selection;
    }

    public final void setSelection(Range2 r) {
        selection.setRange(r, true);
    }

    public final void updateSelection(Range2 current, Range2 permanent, boolean longSelection) {
        // A null permanent range leaves the selection unchanged.
        if (permanent == null) {
            return;
        }

        // Replacing the selection flushes the undo manager first, so pending undo state is closed
        // before the new range is set.
        if (!longSelection || current == null) {
            this.document.getUndoManager().flush();
            this.selection.setRange(permanent, true);
        } else if (current.story == permanent.story) {

            // When the two ranges lie in different stories, nothing happens at all.
            Story story = document.getStory(current.story);
            // A backward bias looks one character back, clamped at 0: a mark of 5 reads the
            // element at 4, a mark of 0 reads 0.
            ModelNode e1 = story.getElementAt(current.markBias == Direction.BACKWARD ? Math.max(0, current.mark - 1) : current.mark);
            ModelNode e2 = story.getElementAt(permanent.dotBias == Direction.BACKWARD ? Math.max(0, permanent.dot - 1) : permanent.dot);

            // Only extend the selection when both ends lie in the same enclosing element
            if (e1.findAncestorOfKind(WordElementTag.tc) == e2.findAncestorOfKind(WordElementTag.tc)) {
                Range2 t = null;
                int rangeMark = current.mark;
                Direction bm = current.markBias;
                int rangeDot = permanent.dot;
                Direction bd = permanent.dotBias;
                // When mark equals dot the range is a caret, so both ends take the dot bias to
                // keep a single bias.
                t = new Range2(permanent.story, rangeMark, rangeMark == rangeDot ? bd : bm, rangeDot, bd);

                this.selection.setRange(t, true);
            }
        }
    }

    @Override
    public final void insertUpdate(com.tf.write.model.event.DocumentEvent2 e) {
        // Only non-SILENT, non-INTERNAL undoable-change events move the caret; any other event
        // leaves the selection alone.
        if (e instanceof com.tf.write.model.undo.event.UndoableChangeWrapper) {
            if (e.getType() != com.tf.write.model.event.EventType.SILENT && e.getType() != com.tf.write.model.event.EventType.INTERNAL) {
                Range2 r = e.getRange();
                // After an insert the caret goes to the end of the inserted range, e.g. typing 3
                // characters at 10 leaves it at 13.
                selectRange(r.story, r.getEnd());
            }
        }
    }

    @Override
    public final void removeUpdate(com.tf.write.model.event.DocumentEvent2 e) {
        if (e instanceof com.tf.write.model.undo.event.UndoableChangeWrapper) {
            if (e.getType() != com.tf.write.model.event.EventType.SILENT && e.getType() != com.tf.write.model.event.EventType.INTERNAL) {
                Range2 r = e.getRange();
                // After a removal the caret collapses onto the start of the removed range.
                selectRange(r.story, r.getStart());
            }
        }
    }

    @Override
    public final void changedUpdate(com.tf.write.model.event.DocumentEvent2 e) {
        if (e instanceof com.tf.write.model.undo.event.UndoableChangeWrapper) {
            if (e.getType() != com.tf.write.model.event.EventType.SILENT && e.getType() != com.tf.write.model.event.EventType.INTERNAL) {
                com.tf.write.model.undo.event.UndoableChangeWrapper event = ((com.tf.write.model.undo.event.UndoableChangeWrapper)e);
                // A change takes its caret offset from the wrapped event rather than from the
                // range bounds.
                int start = event.documentEvent.getCaretOffset();

                Range2 r = e.getRange();
                selectRange(r.story, start);
            }
        }
    }
}
