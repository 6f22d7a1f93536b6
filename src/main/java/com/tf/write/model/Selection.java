package com.tf.write.model;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The selected ranges of a document: the user's selection, or the results of a find, one of
 * which is active. An empty range is the caret. Listeners are told of changes; between
 * lock()/unlock() (also beginBatch/endBatch, beginUpdate/endUpdate, which share one counter) they
 * are told once, at the outermost end.
 */
public class Selection {
    /** 0 idle, 1 dragging the selection handles, 2 long press. */
    public int state;

    /** The caret, as a collapsed range. */
    public Range2 caretRange;

    private final Stack<Range2> ranges = new Stack<Range2>();
    private int activeIndex = -1;
    private final ArrayList<SelectionListener> listeners = new ArrayList<SelectionListener>();
    private int lockCount;
    private boolean pendingNotify;

    /** The active range, or null when there is none. */
    public final Range2 getRange() {
        return activeIndex >= 0 && activeIndex < ranges.size() ? ranges.get(activeIndex) : null;
    }

    public final Range2 getActiveRange() {
        return getRange();
    }

    /** Replaces all ranges by r (the single, active one); when notify is set the listeners are told. */
    public final void setRange(Range2 r, boolean notify) {
        ranges.clear();
        activeIndex = -1;
        if (r != null) {
            ranges.push(r);
            activeIndex = 0;
        }
        changed(notify);
    }

    /** Adds a range; makeActive makes it the active one. */
    public final void addRange(Range2 r, boolean makeActive, boolean notify) {
        ranges.push(r);
        if (makeActive || activeIndex < 0) {
            activeIndex = ranges.size() - 1;
        }
        changed(notify);
    }

    public final void clearRanges(boolean notify) {
        ranges.clear();
        activeIndex = -1;
        changed(notify);
    }

    public final int getCount() {
        return ranges.size();
    }

    /** Index of the active range, -1 when there is none. */
    public final int getIndex() {
        return activeIndex;
    }

    public final int getActiveIndex() {
        return activeIndex;
    }

    public final void setIndex(int index, boolean notify) {
        if (index < -1 || index >= ranges.size()) {
            throw new IndexOutOfBoundsException("range " + index + " of " + ranges.size());
        }
        activeIndex = index;
        changed(notify);
    }

    /** Makes the next range active, after the last the first; false when there is no range. */
    public final boolean selectNext() {
        if (ranges.isEmpty()) {
            return false;
        }
        activeIndex = (activeIndex + 1) % ranges.size();
        changed(true);
        return true;
    }

    /** Makes the previous range active, before the first the last; false when there is no range. */
    public final boolean selectPrev() {
        if (ranges.isEmpty()) {
            return false;
        }
        activeIndex = activeIndex <= 0 ? ranges.size() - 1 : activeIndex - 1;
        changed(true);
        return true;
    }

    /** The ranges, in the order they were added. */
    public final Stack<Range2> getRanges() {
        return ranges;
    }

    public final Stack<Range2> getRangeStack() {
        return ranges;
    }

    /** True when there is no range at all. */
    public final boolean isEmpty() {
        return ranges.isEmpty();
    }

    /** True when the active range covers some text (it is not just the caret). */
    public final boolean hasSelection() {
        Range2 r = getRange();
        return r != null && r.getStart() != r.getEnd();
    }

    /** True when a range is active. */
    public final boolean isActive() {
        return getRange() != null;
    }

    public final void lock() {
        lockCount++;
    }

    public final void unlock() {
        if (lockCount > 0 && --lockCount == 0 && pendingNotify) {
            pendingNotify = false;
            fire();
        }
    }

    public final void beginBatch() {
        lock();
    }

    public final void endBatch() {
        unlock();
    }

    public final void beginUpdate() {
        lock();
    }

    public final void endUpdate() {
        unlock();
    }

    /** Tells the listeners, as after a change. */
    public final void refresh() {
        changed(true);
    }

    public final void addListener(SelectionListener l) {
        listeners.add(l);
    }

    public final void removeListener(SelectionListener l) {
        listeners.remove(l);
    }

    private void changed(boolean notify) {
        if (!notify) {
            return;
        }
        if (lockCount > 0) {
            pendingNotify = true;
        } else {
            fire();
        }
    }

    private void fire() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onSelectionChanged(this);
        }
    }
}
