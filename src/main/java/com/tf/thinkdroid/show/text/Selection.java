package com.tf.thinkdroid.show.text;

import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.Direction;
import com.tf.show.doc.text.SimpleAttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

/**
 * This class manages Selections. A Selection consists of one or more
 * SelectionRange objects.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class Selection {
  /** The selections. */
  private java.util.Stack ranges = new java.util.Stack();

  //-- current range
  /** The current range. */
  private SelectionRange currentRange = null;
  private SelectionRange previousRange = null;
  private SelectionRange pendingRange = null;

  //-- Manage text selection
  /** The start offset. */
  private int anchorOffset = 0;
  /** The end offset. */
  private int focusOffset = 0;
  /** Check the active selection. */
  private boolean active = true;

  /** The attributes of the currently selected text. */
  private SimpleAttributeSet attributes = null;

  /** The comaparator for the range order. */
  private Comparator forwardComparator = new Comparator() {

    public int compare(Object o1, Object o2) {
      int result = 0;
      // Returns -1 when o1 ends at or before o2 starts, 1 when o1 starts at or after o2's start
      // while overlapping, and 0 otherwise. For example, [0,5] against [5,9] gives -1, and [6,9]
      // against [3,8] gives 1.
      SelectionRange oldRange = (SelectionRange) o1;
      SelectionRange newRange = (SelectionRange) o2;

      int oldStart = oldRange.start;
      int oldEnd = oldRange.end;

      int newStart = newRange.start;

      if (oldEnd <= newStart) {
        result = -1;
      } else if (oldStart >= newStart) {
        result = 1;
      }
      return result;
    }
  };

  /** The comaparator for the range order. */
  private Comparator backwardComparator = new Comparator() {

    public int compare(Object o1, Object o2) {
      int result = 0;
      // Never returns 0: o1 orders first when its end is at or before either o2's start or o2's
      // end. For example, [0,5] against [2,8] gives -1.
      SelectionRange oldRange = (SelectionRange) o1;
      SelectionRange newRange = (SelectionRange) o2;

      int oldEnd = oldRange.end;

      int newStart = newRange.start;
      int newEnd = newRange.end;

      if (oldEnd <= newStart) {
        result = -1;
      } else if (oldEnd <= newEnd) {
        result = -1;
      } else {
        result = 1;
      }

      return result;
    }
  };


  //-- Exception

  /**
   * The SelectionException.
   */
  public static class SelectionException extends RuntimeException {

    public SelectionException(String message, Exception e) {
      super(message, e);
    }
  }


  //-- Constructor
  public Selection() {
    super();
  }

  public synchronized void setAnchorOffset(int anchorOffset) {
    this.anchorOffset = anchorOffset;
  }

  public synchronized void setAttributes(SimpleAttributeSet attributes) {
    // The old set goes back to the cache only when clearing with null; assigning a non-null set
    // does not release the previous one.
    if (attributes == null) {
      AttributeSetCache.release(this.attributes);
    }
    this.attributes = attributes;
  }

  public synchronized void setCurrentRange(SelectionRange range) {
    // Null is rejected. Every accepted range clears previousRange and notifies listeners through
    // notifyChanged.
    if (range == null) {
      throw new SelectionException("null is not addable to the selected ranges.",
          new NullPointerException());
    }
    this.currentRange = range;
    notifyChanged();
  }

  public void updateRange(SelectionRange oldRange, SelectionRange newRange, boolean isEnlarging) {
    // Does nothing when newRange is null or equals oldRange.
    if (newRange != null) {
      if (oldRange == null || !oldRange.equals(newRange)) {
        // Enlarging keeps the old start, start bias and both states, and takes only the new end
        // and end bias. A null old range acts as a collapsed range at 0. For example, old [3,7]
        // and new [5,10] give [3,10].
        if (isEnlarging) {
          if (oldRange == null) {
            oldRange = new SelectionRange(0, Direction.FORWARD, 0, Direction.FORWARD, 0, 0);
          }
          int newStart = oldRange.start;
          Direction newStartBias = oldRange.startBias;
          int newEnd = newRange.end;
          Direction newEndBias = newRange.endBias;
          int newStartState = oldRange.startState;
          int newEndState = oldRange.endState;
          // A collapsed result uses the end bias on both sides so the two ends agree.
          if (newStart == newEnd) {
            newStartBias = newEndBias;
          }
          newRange = new SelectionRange(newStart, newStartBias, newEnd, newEndBias, newStartState, newEndState);
        }
        setCurrentRange(newRange);
      }
    }
  }

  //-- handle listeners
  private ArrayList listeners = null;

  public synchronized void addListener(SelectionListener listener) {
    if (listeners == null) {
      listeners = new ArrayList();
    }
    listeners.add(listener);
  }

  //-- Inside of selection manager

  /**
   * Returns the selection ranges' status.
   * @return true: having the ranges, false: no ranges
   */
  public synchronized boolean hasRanges() {
    return !ranges.isEmpty();
  }

  /**
   * Sort Selection Ranges & add to the ranges vector.
   * @param selections
   * @param forward
   */
  private synchronized void addRanges(SelectionRange[] selections, boolean forward) {
    if (forward) {
      // Sorts the given array in place before appending it to the stack.
      Arrays.sort(selections, forwardComparator);
    } else {
      Arrays.sort(selections, backwardComparator);
    }

    for (int i = 0; i < selections.length; i++) {
      ranges.add(selections[i]);
    }
  }

  /**
   * Sets the selection ranges.
   * @param ranges the selection ranges
   */
  public synchronized void setRanges(java.util.Stack ranges) {
    if (ranges == null) {
      throw new SelectionException("null is not addable to the selected ranges.",
          new NullPointerException());
    }

    // currentRange must already be set, because its direction picks the sort order. A collapsed or
    // backward current range selects the backward comparator.
    if (!this.ranges.isEmpty()) {
      this.ranges.clear();
    }

    this.addRanges((SelectionRange[]) ranges.toArray(new SelectionRange[ranges.size()]),
        currentRange.start < currentRange.end);
  }

  /**
   * Returns the ranges.
   * @return the ranges
   */
  public synchronized SelectionRange[] getRanges() {
    // Returns null rather than an empty array when there are no ranges.
    return ranges.isEmpty()
        ? null
        : (SelectionRange[]) ranges.toArray(new SelectionRange[ranges.size()]);
  }

  /**
   * Checks the status as the active selection.
   * @param active true if active selection, false otherwise
   */
  public synchronized void setActive(boolean active) {
    this.active = active;
  }

  /**
   * Check the status as the active selection.
   * @return true if active selection, false otherwise
   */
  public synchronized boolean isActive() {
    return this.active;
  }

  /**
   * Sets a valid offset to initiate a selection.
   * @param focusOffset the valid offset to initiate a selection
   */
  public synchronized void setFocusOffset(int focusOffset) {
    this.focusOffset = focusOffset;
  }

  public synchronized void setPreviousRange(SelectionRange previousRange) {
    this.previousRange = previousRange;
  }

  /**
   * Returns the attributes of the currently selected text.
   * @return the attributes of the currently selected text
   */
  public synchronized SimpleAttributeSet getAttributes() {
    return this.attributes;
  }

  public synchronized SelectionRange getCurrentRange() {
    return this.currentRange;
  }

  public synchronized SelectionRange getPreviousRange() {
    return this.previousRange;
  }

  //-- Others
  public void notifyChanged() {
    // previousRange is cleared before listeners run. A listener must not add listeners during this
    // loop, or the ArrayList iterator throws ConcurrentModificationException.
    setPreviousRange(null);
    if (listeners != null) {
      for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
        SelectionListener listener = (SelectionListener) iterator.next();
        listener.onSelectionChanged(this);

      }
    }
  }

  public synchronized void setPendingRange(SelectionRange pendingRange) {
    this.pendingRange = pendingRange;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < ranges.size(); i++) {
      sb.append(((SelectionRange) ranges.get(i)).toString() + "\n");
    }
    return sb.toString();
  }

  private boolean locked = false;
}
