/*
 * Keeps a bounded undo history for a TextDocument inside a CompoundEdit that stays in progress
 * until end() is called. Edit events arrive through editHappened and go to handleUndoEvent, which
 * gathers edits between group start and end markers into one DefaultDocumentEvent. It wraps
 * composed-text and insert edits as non-significant so typing merges, and adds a
 * DummySignificantMark wherever a new undo step should begin. addEdit drops the redo tail,
 * appends, and enforces the limit counted in significant edits. While in progress, undo and redo
 * move indexOfNextAdd across the edits vector until they pass a significant edit.
 */
package com.tf.write.model.undo;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.Range2;
import com.tf.write.model.TextDocument;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent2;
import com.tf.write.model.event.EventType;
import com.tf.write.model.undo.event.AttributedUndoableEditEvent;
import com.tf.write.model.undo.event.UndoGroupEndEvent;
import com.tf.write.model.undo.event.UndoGroupMarker;
import com.tf.write.model.undo.event.UndoGroupStartEvent;
import com.tf.write.model.undo.event.UndoStateListener;
import com.tf.write.model.undo.event.UndoableEditEvent;
import com.tf.write.model.undo.event.UndoableEditEventListener;
import com.tf.write.util.CharClasses;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * タイピングのUndoをマージするために用いられる UndoManager クラスです。
 */
public class UndoManager extends CompoundEdit implements UndoableEditEventListener {
    private static final long serialVersionUID = 6876218543843372965L;
    /**
     * Number of significant edits in edits; addEdit and dispose keep it in step, and it is
     * compared against _limit.
     */
    private int undoSize = 0;

    /**
     * Non-null only between a group start and its end; collects the group's edits in place of the
     * history.
     */
    protected DefaultDocumentEvent groupEdits = null;

    // インプットメソッドを切り替えた場合に、UndoManagerの統合をさせない為の変数
    protected int lastFontLocale = -1;
    /**
     * Slot where the next edit goes; edits at or after it have been undone and can be redone.
     */
    protected int indexOfNextAdd = 0;

    /**
     * An edit that listens for undo state is told onStateChanged(false) and kept as is; any other
     * edit is replaced by a NonSignificantEdit around it.
     */
    protected static UndoableEdit wrap(UndoableEdit edit) {
        if (edit instanceof UndoStateListener) {
            ((UndoStateListener) edit).onStateChanged(false);
        } else {
            edit = new NonSignificantEdit(edit);
        }
        return edit;
    }

    /** 使用中のUndo制限数 */
    private final int _limit;
    TextDocument doc;

    public UndoManager(TextDocument doc) {
        // Default limit of 2048 significant edits.
        this(doc, 2048);
    }

    /*
     * @param limit 制限数
     */
    public UndoManager(TextDocument doc, int limit) {
        super();
        undoSize = 0;
        _limit = limit;
        this.doc = doc;
    }

    // AttributedUndoableEditEvent extends UndoableEditEvent
    // in order to obtain attributes
    @Override
    public final void editHappened(UndoableEditEvent e) {
        handleUndoEvent(e);
    }

    /**
     * Range に対して直前にあたる1つの文字が文字であるかどうかを調べる
     */
    protected boolean isWordCharBefore(Range2 r) {
        try {
            char ch = doc.getStory(r.story).charAt(r.dot - 1);
            return (CharClasses.isWhitespaceLike(ch) || CharClasses.isSeparatorOrPunctuation(ch)
                    && "_+-*/^=&\\".indexOf(ch) < 0);
        } catch (BadLocationException blex) {
        }
        return false;
    }

    @Override
    public synchronized final boolean addEdit(UndoableEdit undo) {
        // remove edits that have been undone
        int cnt = edits.size();
        // Adding after an undo drops the undone tail; e.g. 5 edits with indexOfNextAdd 3 removes
        // the two at index 3, lowering undoSize for each significant one.
        if (cnt > indexOfNextAdd) {
            for (cnt -= indexOfNextAdd; cnt > 0; cnt--) {
                if (edits.remove(indexOfNextAdd).isSignificant()) {
                    undoSize--;
                }
            }
        }

        edits.addElement(undo);

        // When a significant edit pushes undoSize past _limit, the oldest edit goes and the
        // leading non-significant edits are removed too, so the history starts at a significant
        // edit; the loop stops at the latest at the edit just added.
        if (undo.isSignificant()) {
            undoSize++;
            if (undoSize > _limit) {
                edits.removeElementAt(0);
                undoSize--;
                while (!edits.firstElement().isSignificant()) {
                    edits.removeElementAt(0);
                }
            }
        }

        // The new edit is last, so no redo tail remains.
        indexOfNextAdd = edits.size();

        return true;
    }

    /** Ends the typing run being merged, so that the next edit starts a new undo step. */
    public final void flush() {
        resetFontLocale();
    }

    public final void resetFontLocale() {
        // -1 means no font locale recorded; the next insert carrying a font locale then starts a
        // new undo step.
        lastFontLocale = -1;
    }

    protected void handleUndoEvent(UndoableEditEvent e) {
        UndoableEdit ue = e.getEdit();
        int flag = -1;

        if (ue instanceof UndoGroupStartEvent) {
            // A start replaces any group still open; edits already collected in it are dropped
            // without reaching the history.
            groupEdits =
                    new DefaultDocumentEvent(((UndoGroupStartEvent) ue).getRange(), EventType.CHANGE, doc);
        }
        else if (!(ue instanceof UndoGroupMarker) && groupEdits != null) {
            // While a group is open, every edit that is not a group marker goes into it; the last
            // attribute other than -1 becomes the group's attr.
            groupEdits.addEdit(ue);

            if (e instanceof AttributedUndoableEditEvent
                    && ((AttributedUndoableEditEvent) e).getAttributes() != -1) {
                groupEdits.attr = ((AttributedUndoableEditEvent) e).getAttributes();
            }
        } else {
            if (ue instanceof UndoGroupEndEvent) {
                // An end event needs an open group, or groupEdits is null here; the group,
                // collapsed when possible, becomes the edit to record, flagged with its attr.
                groupEdits.end();

                if (groupEdits.canCollapse()) {
                    ue = groupEdits.collapse();
                    flag = groupEdits.attr;
                } else {
                    ue = groupEdits;
                    flag = groupEdits.attr;
                }
                groupEdits = null;
            }
            if (e instanceof AttributedUndoableEditEvent) {
                // An attributed event's own attributes override the group's attr, even when they
                // are -1.
                flag = ((AttributedUndoableEditEvent) e).getAttributes();
            }

            if (flag != -1) {
                // flag is a character properties index; edits with composed text from an input
                // method are made non-significant so they merge into the current step.
                if (doc.propertyStore.getCharacterProperties(flag).getComposedText() != null) {
                    ue = wrap(ue);
                } else if (ue instanceof DocumentEvent2
                        && ((DocumentEvent2) ue).getType().equals(EventType.INSERT)) {
                    // Inserts become non-significant; step boundaries come only from the
                    // DummySignificantMark edits added below.
                    ue = wrap(ue);
                    DocumentEvent2 de = ((DocumentEvent2) ue);
                    Range2 range = de.getRange();
                    if (de.getType() == EventType.INSERT && isWordCharBefore(range)) {
                        // After a break character, a boundary is added if no locale is recorded;
                        // otherwise the locale is cleared, so the next insert with a font locale
                        // adds one.
                        if (lastFontLocale < 0) addEdit(new DummySignificantMark());
                        else lastFontLocale = -1;
                    } else {
                        // A change of font locale opens a new step: inserts with locale 1, 1 and
                        // then 2 add one mark on the first and another on the third.
                        int _ifntl = doc.propertyStore.getCharacterProperties(flag).getFontLocale();
                        if (_ifntl != -1) {
                            if (lastFontLocale != _ifntl) {
                                lastFontLocale = _ifntl;
                                addEdit(new DummySignificantMark());
                            }
                        }
                    }
                } else if (ue instanceof DocumentEvent2
                        && ((DocumentEvent2) ue).getType().equals(EventType.REMOVE)) {
                    // Deletes and, below, change events clear the recorded locale, so the next
                    // insert with a font locale starts a new step.
                    lastFontLocale = -1;
                }
            }
            if (ue instanceof DocumentEvent2
                    && ((DocumentEvent2) ue).getType().equals(EventType.CHANGE)) {
                lastFontLocale = -1;
            }

            // Any mark added above precedes this edit, so undo stops just before the edit's step.
            addEdit(ue);
        }
    }

    public final void detach() {
        doc = null;
    }

    @Override
    public synchronized final void end() {
        // Once ended, isInProgress is false and undo, redo, canUndo and canRedo fall back to
        // CompoundEdit, which acts on all edits at once.
        super.end();
    }

    @Override
    public synchronized final boolean canRedo() {
        // While in progress, redo depends on the first significant edit at or after
        // indexOfNextAdd.
        if (isInProgress()) {
            UndoableEdit firstUndoableEdit = null;

            int numberOfUndoableEdit = this.edits.size();
            int undoableEditIndex = indexOfNextAdd;
            while (undoableEditIndex < numberOfUndoableEdit) {
                UndoableEdit undoableEdit = this.edits.elementAt(undoableEditIndex++);

                if (undoableEdit.isSignificant()) {
                    firstUndoableEdit = undoableEdit;
                    break;
                }
            }

            if (firstUndoableEdit == null) {
                // With no significant edit ahead, a trailing non-significant edit that has not
                // been redone is used instead.
                if (!this.edits.isEmpty() && this.edits.lastElement() != null
                        && !this.edits.lastElement().isSignificant()
                        && this.indexOfNextAdd < this.edits.size()) {
                    firstUndoableEdit = this.edits.lastElement();
                }
            }

            return firstUndoableEdit != null && firstUndoableEdit.canRedo();
        }

        return super.canRedo();
    }

    /** The last significant edit not yet undone, or null. */
    protected final UndoableEdit editToBeUndone() {
        // Scans backwards from the edit just before indexOfNextAdd.
        for (int i = indexOfNextAdd - 1; i >= 0; i--) {
            UndoableEdit edit = edits.elementAt(i);
            if (edit.isSignificant()) {
                return edit;
            }
        }
        return null;
    }

    /** The first significant edit undone and not yet redone, or null. */
    protected final UndoableEdit editToBeRedone() {
        for (int i = indexOfNextAdd; i < edits.size(); i++) {
            UndoableEdit edit = edits.elementAt(i);
            if (edit.isSignificant()) {
                return edit;
            }
        }
        return null;
    }

    @Override
    public synchronized final boolean canUndo() {
        if (isInProgress()) {
            UndoableEdit edit = editToBeUndone();
            return edit != null && edit.canUndo();
        }
        return super.canUndo();
    }

    /** Undoes the edits back to and including the last significant one. */
    @Override
    public synchronized final void undo() throws CannotUndoException {
        // After end() the whole compound edit is undone.
        if (!isInProgress()) {
            super.undo();
            return;
        }
        UndoableEdit edit = editToBeUndone();
        if (edit == null) {
            throw new CannotUndoException();
        }
        UndoableEdit next;
        do {
            // Undoes every edit back to the target, later non-significant ones first; e.g. edits
            // [M, a, b] with only M significant and indexOfNextAdd 3 undoes b, a, M and leaves the
            // index at 0.
            next = edits.elementAt(--indexOfNextAdd);
            next.undo();
        } while (next != edit);
    }

    /** Redoes the edits up to and including the next significant one. */
    @Override
    public synchronized final void redo() throws CannotRedoException {
        if (!isInProgress()) {
            super.redo();
            return;
        }
        UndoableEdit edit = editToBeRedone();
        if (edit == null) {
            throw new CannotRedoException();
        }
        UndoableEdit next;
        do {
            // Redoes each edit from indexOfNextAdd forward, stopping right after the first
            // significant one.
            next = edits.elementAt(indexOfNextAdd++);
            next.redo();
        } while (next != edit);
    }

    /** Drops every edit and lets go of the document. */
    public synchronized final void dispose() {
        // Each edit is told to die, newest first, before the vector and both counters are cleared
        // and the document is released.
        for (int i = edits.size() - 1; i >= 0; i--) {
            edits.elementAt(i).die();
        }
        edits.removeAllElements();
        indexOfNextAdd = 0;
        undoSize = 0;
        detach();
    }
}
