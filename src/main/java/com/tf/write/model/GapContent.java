/*
 * Holds a story's characters in a gap buffer and hands out positions that keep pointing at the
 * same text across edits. Each position is backed by a weak reference that stores a raw buffer
 * index. Each gap override below (moveGap, reallocate, setGapStart, setGapEnd) calls the GapBuffer
 * version and shifts those stored indices to match. Inserts and removes go through replaceRange
 * and return undo edits that replay the change by offset.
 */
package com.tf.write.model;

import java.lang.ref.ReferenceQueue;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * The characters of a story in a gap buffer, with positions that follow the edits.
 */
public final class GapContent extends GapBuffer {

    /** The marks behind the positions handed out, in no particular order. */
    private final GapReferenceArray marks = new GapReferenceArray();

    /**
     * Receives mark references once their Position has been garbage collected; purge drains it
     * only to learn whether any mark has died.
     */
    private final ReferenceQueue queue = new ReferenceQueue();

    public GapContent() {
        super(10);
    }

    public GapContent(int initialLength) {
        // Requests below 2 are raised to 2.
        super(Math.max(initialLength, 2));
    }

    @Override
    protected final int capacity() {
        return ((char[]) array).length;
    }

    @Override
    protected final Object allocateArray(int len) {
        return new char[len];
    }

    public final int length() {
        // Text length is the array size minus the gap; for example, a 10-slot array with gap [3,
        // 7) holds 6 characters.
        return capacity() - (g1 - g0);
    }

    public final Position createPosition(int offset) throws BadLocationException {
        if (offset < 0 || offset > length()) {
            throw new BadLocationException("Invalid position", offset);
        }
        // Purging before each add keeps dead marks from piling up as positions are created and
        // dropped.
        purge();
        // An offset equal to g0 maps past the gap to g1, so text later inserted at that offset
        // lands before the mark and pushes it forward. With g0=3 and g1=7, offset 2 gives index 2
        // and offset 3 gives 7.
        int index = (offset < g0) ? offset : offset + (g1 - g0);
        ReferencePosition pos = new ReferencePosition(this);
        GapWeakReference ref = new GapWeakReference(this, index, pos, queue);
        // The reference holds the position only weakly, while the position holds its reference
        // strongly.
        pos.reference = ref;
        marks.insertEntry(ref, marks.size());
        return pos;
    }

    public final Position getPosition(int offset) throws BadLocationException {
        return createPosition(offset);
    }

    /** Drops the marks whose positions are no longer referenced. */
    private void purge() {
        // Queue entries only signal that some mark died; the marks array is then rescanned, and
        // entries whose referent is gone are dropped while the survivors keep their order.
        boolean stale = false;
        while (queue.poll() != null) {
            stale = true;
        }
        if (!stale) {
            return;
        }
        int n = marks.size();
        int kept = 0;
        GapWeakReference[] live = new GapWeakReference[n];
        for (int i = 0; i < n; i++) {
            GapWeakReference ref = marks.getEntry(i);
            if (ref.get() != null) {
                live[kept++] = ref;
            }
        }
        marks.replaceRange(0, n, live, kept);
    }

    public final UndoableEdit insertString(int where, String str) throws BadLocationException {
        if (where > length() || where < 0) {
            throw new BadLocationException("Invalid insert", length());
        }
        char[] chars = str.toCharArray();
        replaceRange(where, 0, chars, chars.length);
        // The insert pushed every mark at offset 0 forward with the new text; resetMarksAtZero
        // moves them back, so positions at the start of the story stay there.
        if (where == 0) {
            resetMarksAtZero(chars.length);
        }
        return new InsertUndo(where, chars.length);
    }

    public final UndoableEdit remove(int where, int nitems) throws BadLocationException {
        if (where + nitems > length() || where < 0 || nitems < 0) {
            throw new BadLocationException("Invalid remove", length());
        }
        // The text is read before replaceRange discards it, since RemoveUndo needs it to restore
        // the removal.
        String removed = getString(where, nitems);
        replaceRange(where, nitems, null, 0);
        return new RemoveUndo(where, removed);
    }

    public final String getString(int where, int len) throws BadLocationException {
        Poolable s = new Poolable();
        getChars(where, len, s);
        return new String(s.array, s.offset, s.count);
    }

    public final void getChars(int where, int len, Poolable chars) throws BadLocationException {
        int end = where + len;
        if (where < 0 || end < where || end > length()) {
            throw new BadLocationException("Invalid location", length());
        }
        char[] buf = (char[]) array;
        // A span wholly before or wholly after the gap becomes a window on the live buffer with no
        // copy; a span that straddles g0 is copied into a fresh array. With g0=5, g1=9, where=3
        // and len=4, two chars come from buf[3..5) and two from buf[9..11).
        if (end <= g0) {
            chars.array = buf;
            chars.offset = where;
        } else if (where >= g0) {
            chars.array = buf;
            chars.offset = g1 + where - g0;
        } else {
            int before = g0 - where;
            char[] copy = new char[len];
            System.arraycopy(buf, where, copy, 0, before);
            System.arraycopy(buf, g1, copy, before, len - before);
            chars.array = copy;
            chars.offset = 0;
        }
        chars.count = len;
    }

    public final char charAt(int where) {
        char[] buf = (char[]) array;
        return where < g0 ? buf[where] : buf[where + (g1 - g0)];
    }

    @Override
    protected final void moveGap(int newGapStart) {
        // Gap bounds are read before super.moveGap changes them. Moving the gap right slides the
        // characters between the old and new gap end left by the gap size; moving it left slides
        // those between the new and old gap start right. With gap [4, 8) moved to start 6, marks
        // at 8 and 9 become 4 and 5.
        int oldGapStart = g0;
        int gapSize = g1 - g0;
        int oldGapEnd = g1;
        super.moveGap(newGapStart);
        int n = marks.size();
        if (newGapStart > oldGapStart) {
            int newGapEnd = oldGapEnd + (newGapStart - oldGapStart);
            for (int i = 0; i < n; i++) {
                GapWeakReference m = marks.getEntry(i);
                if (m.index >= oldGapEnd && m.index < newGapEnd) {
                    m.index -= gapSize;
                }
            }
        } else if (newGapStart < oldGapStart) {
            for (int i = 0; i < n; i++) {
                GapWeakReference m = marks.getEntry(i);
                if (m.index >= newGapStart && m.index < oldGapStart) {
                    m.index += gapSize;
                }
            }
        }
    }

    @Override
    protected final void reallocate(int newSize) {
        int oldGapEnd = g1;
        super.reallocate(newSize);
        // Growing the array moves the gap end and everything after it by delta; marks before the
        // gap keep their index.
        int delta = g1 - oldGapEnd;
        int n = marks.size();
        for (int i = 0; i < n; i++) {
            GapWeakReference m = marks.getEntry(i);
            if (m.index >= oldGapEnd) {
                m.index += delta;
            }
        }
    }

    @Override
    protected final void setGapStart(int newGapStart) {
        // Moving the gap start left deletes the characters in [newGapStart, g0); marks inside that
        // span, and at g0 itself, collapse to g1, just after the deletion.
        if (newGapStart < g0) {
            int n = marks.size();
            for (int i = 0; i < n; i++) {
                GapWeakReference m = marks.getEntry(i);
                if (m.index >= newGapStart && m.index <= g0) {
                    m.index = g1;
                }
            }
        }
        super.setGapStart(newGapStart);
    }

    @Override
    protected final void setGapEnd(int newGapEnd) {
        // Moving the gap end right deletes the characters in [g1, newGapEnd); marks in that span
        // jump to newGapEnd, the first character after the deletion.
        if (newGapEnd > g1) {
            int n = marks.size();
            for (int i = 0; i < n; i++) {
                GapWeakReference m = marks.getEntry(i);
                if (m.index >= g1 && m.index < newGapEnd) {
                    m.index = newGapEnd;
                }
            }
        }
        super.setGapEnd(newGapEnd);
    }

    /** After an insert at 0, puts the positions that stood at offset 0 back at the start. */
    private void resetMarksAtZero(int inserted) {
        int n = marks.size();
        for (int i = 0; i < n; i++) {
            GapWeakReference m = marks.getEntry(i);
            // A mark that stood at offset 0 now reports the inserted length, and every other mark
            // reports more, so only those marks are reset.
            if (m.computeOffset() == inserted) {
                m.index = 0;
            }
        }
    }

    /**
     * Undo reads the inserted text before removing it, and keeps it only until redo puts it back.
     */
    final class InsertUndo extends AbstractUndoableEdit {
        private final int offset;
        private final int length;
        private String string;

        InsertUndo(int offset, int length) {
            this.offset = offset;
            this.length = length;
        }

        @Override
        public void undo() throws CannotUndoException {
            // super.undo throws CannotUndoException when the edit cannot be undone, so the buffer
            // stays untouched in that case.
            super.undo();
            try {
                string = getString(offset, length);
                remove(offset, length);
            } catch (BadLocationException bl) {
                throw new CannotUndoException();
            }
        }

        @Override
        public void redo() throws CannotRedoException {
            super.redo();
            try {
                insertString(offset, string);
                string = null;
            } catch (BadLocationException bl) {
                throw new CannotRedoException();
            }
        }
    }

    /**
     * Keeps the removed text, so undo can insert it again and redo can remove the same number of
     * characters.
     */
    final class RemoveUndo extends AbstractUndoableEdit {
        private final int offset;
        private final String string;

        RemoveUndo(int offset, String string) {
            this.offset = offset;
            this.string = string;
        }

        @Override
        public void undo() throws CannotUndoException {
            super.undo();
            try {
                insertString(offset, string);
            } catch (BadLocationException bl) {
                throw new CannotUndoException();
            }
        }

        @Override
        public void redo() throws CannotRedoException {
            super.redo();
            try {
                remove(offset, string.length());
            } catch (BadLocationException bl) {
                throw new CannotRedoException();
            }
        }
    }
}
