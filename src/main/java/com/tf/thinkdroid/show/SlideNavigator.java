/*
 * Tracks the current slide index, the selected shape ids and the selected comment id of one
 * document, and notifies registered listeners when each of them changes. setSlide is where these
 * methods change the index: it clamps the target to the displayed slide count, clears shape and
 * comment selection on the old slide, then fires a slide event. The next, previous and go methods
 * compute a target and pass it to setSlide. The selection methods mark shapes and comments on the
 * current slide and fire events only when the set or id actually differs. The document dispatcher
 * is created on first access, and its session may be null.
 */
package com.tf.thinkdroid.show;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.doc.DocumentEventDispatcher;
import com.tf.thinkdroid.show.event.SlideArrangeListener;
import com.tf.thinkdroid.show.event.StateChangeEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SlideNavigator {
	
	private DocumentEventDispatcher document;
	// When false, navigation skips hidden slides
	boolean ignoreHidden = false;
	// Current slide being displayed.
	public int slideIndex = -1;
	// Shapes that are selected
	public ArrayList selectedShapeIds;
	/**
	 * setSlide resets this to 0 through selectComment.
	 */
	private long selectedCommentId;
	public boolean isLocked;
	
	//Listener list
	final ArrayList dataListeners;
	/**
	 * setSlide notifies slideListeners, applySelection notifies shapeListeners, and selectComment
	 * notifies commentListeners.
	 */
	final ArrayList slideListeners;
	final ArrayList shapeListeners;
	private final ArrayList commentListeners;
	
	public SlideNavigator() {
		selectedShapeIds = new ArrayList();
        selectedCommentId = 0;
        dataListeners = new ArrayList(2);
        slideListeners = new ArrayList(2);
        shapeListeners = new ArrayList(2);
        commentListeners = new ArrayList(2);
	}

	/**
	 * Listeners are notified in registration order on the calling thread.
	 */
	private void fireSelectionChanged(ArrayList oldIds, ArrayList newIds) {
        StateChangeEvent e = new StateChangeEvent(this, oldIds, newIds);
        for (Iterator i = shapeListeners.iterator(); i.hasNext();) {
            SlideArrangeListener l = (SlideArrangeListener)i.next();
            l.onStateChanged(e);
        }
    }

    // Every nested group is searched recursively
    private boolean containsShapeId(IShape shape, ArrayList ids) {
        // Finds ids among leaf shapes at any depth; group ids themselves
        // are never checked, and an empty group gives false.
        while (shape instanceof GroupShape) {
            ShapeRange range = ((GroupShape)shape).getChildren();
            int i = 0;
            while (true) {
                if (i >= range.size()) {
                    return false;
                }
                shape = range.takeAt(i);
                if (shape instanceof GroupShape) {
                    if (containsShapeId(shape, ids)) {
                        return true;
                    }
                } else if (ids.contains(shape.getShapeID())) {
                    return true;
                }
                ++i;
            }
        }
        return false;
    }

    /**
     * Walks from slideIndex in the given direction past invisible slides and returns the first
     * visible index, or the first index for which getSlide returns null. For example, with slides
     * 3 and 4 hidden and 5 visible, (3, true) gives 5.
     */
    public final int findVisibleSlide(int slideIndex, boolean forward) {
        for (;;) {
            Slide s = getDocument().session.getSlide(slideIndex);
            if (s == null || s.isVisible()) {
                break;
            }
            if (forward) ++slideIndex;
            else --slideIndex;
        }

        return slideIndex;
    }

    public final void goNext() {
        int newPage = slideIndex + 1;
        if (!ignoreHidden) {

            // If no visible slide lies ahead within the displayed count, it searches backward from
            // the current index instead, so at the last visible slide newPage equals slideIndex
            // and setSlide returns early.
            int visible = findVisibleSlide(newPage, true);
            if (visible >= getDocument().session.getDisplaySlideCount()) {
                newPage = findVisibleSlide(newPage-1, false);
            } else {
                newPage = visible;
            }
        }

        if (getDocument().session.getSlideCount() > newPage) {
            setSlide(newPage, false, false, true, true);
        }
    }

    public final void goToSlide(int index) {
        setSlide(index, false, false, true, true);
    }

    public final void setSlide(int newIndex, boolean repaint, boolean transition, boolean fireSlideLoaded, boolean refresh) {
        // Returning early on the same index means no events fire and the selections stay
        // unchanged.
        if (newIndex == slideIndex) return;
        int slideCount;
        if (getDocument().session != null) {
            slideCount = getDocument().session.getDisplaySlideCount();
        } else {
            slideCount = 0;
        }
        int actual;
        // Ensure that the slide index is in bounds
        if (slideCount > 0) {
            // For example, with 5 displayed slides 7 becomes 4 and -3 becomes 0. The early return
            // compares before this clamping, so a target that clamps to the current index still
            // clears selection and fires an event.
            actual = Math.max(0, Math.min(newIndex, slideCount - 1));
        } else {
            actual = -1;
        }
        int oldIndex = slideIndex;
        // These run while slideIndex still points at the old slide, so that slide's shapes and
        // comments are deselected, and their events reach listeners before the slide event.
        applySelection(null, true);
        selectComment(0, true);
        slideIndex = actual;
        if (fireSlideLoaded) {
      
            // The event carries the old and new index as Integers, plus the repaint, transition
            // and refresh flags.
            StateChangeEvent e = new StateChangeEvent(this, Integer.valueOf(oldIndex), Integer.valueOf(actual), repaint, transition, refresh);
            for (Iterator i = slideListeners.iterator(); i.hasNext();) {
                SlideArrangeListener l = (SlideArrangeListener)i.next();
                l.onStateChanged(e);
            }
        }
    }

    /**
     * Every comment on the current slide is rewritten so that only the one whose key matches is
     * selected; an id that matches none deselects them all.
     */
    public final void selectComment(long newCommentId, boolean fireIfNecessary) {
        Slide current = getCurrentSlide();
        if (current != null) {
            List comments = current.getCommentList();
            int size = comments.size();
            for (int i = 0; i < size; ++i) {
                ShowComment comment = (ShowComment)comments.get(i);
                if (comment.getKey() == newCommentId) {
                    comment.isSelected = true;
                }
                else {
                    comment.isSelected = false;
                }
            }
        }
        long old = selectedCommentId;
        // The stored id is updated even when fireIfNecessary is false; the event also carries the
        // current slide index.
        if (old != newCommentId) {
            selectedCommentId = newCommentId;
            if(fireIfNecessary) {
                StateChangeEvent e = new StateChangeEvent(this, Long.valueOf(old), Long.valueOf(newCommentId), Long.valueOf(slideIndex));
                for (Iterator i = commentListeners.iterator(); i.hasNext();) {
                    SlideArrangeListener l = (SlideArrangeListener)i.next();
                    l.onStateChanged(e);
                }
            }
        }
    }

    public final void addSlideListener(SlideArrangeListener l) {
        slideListeners.add(l);
    }

    public final void setSelectedShapes(ArrayList ids) {
        applySelection(ids, true);
    }
    
    /**
     * Elements of newIds must be Long, since each is cast on read; null means clear the selection.
     */
    public final void applySelection(ArrayList newIds, boolean fireIfNecessary) {
        boolean tmpSlideLoaded = false;
        if (newIds == null)
            newIds = new ArrayList();
        // Verify that all instances are available
        for (int i = 0; i < newIds.size(); ++i) {
            long id = ((Long)newIds.get(i)).longValue();
            IShape s;
            if (getDocument().session != null) {
                Slide sl = getDocument().session.getSlide(slideIndex);
                s = (sl == null) ? null : sl.findShapeById(id);
            } else {
                s = null;
            }
            // If any requested id is missing from the current slide, the whole request collapses
            // to an empty selection; for example, [5, 99] with no shape 99 clears everything.
            if (s == null) {
                newIds = new ArrayList();
                break;
            }
        }
        Slide slide = getCurrentSlide();
        if (slide != null) {
            ShapeList shapes = slide.getShapes();
            // Top-level shapes are marked directly; a group not listed itself is marked when any
            // leaf id nested inside it is listed.
            for (int i = 0; i < shapes.size(); ++i) {
                IShape s = shapes.takeAt(i);
                if (newIds.isEmpty()) {
                    s.setSelected(false);
                }
                else {
                    if (newIds.contains(s.getShapeID())) {
                        s.setSelected(true);
                    }
                    else if (s instanceof GroupShape) {
                        s.setSelected(containsShapeId(s, newIds));
                    }
                    else {
                        s.setSelected(false);
                    }
                }
            }
        }
        ArrayList old;
        if (selectedShapeIds != null) {
            old = selectedShapeIds;
        }
        else {
            old = new ArrayList();
        }
        // Old and new are compared as sets through mutual containsAll, so reordering or duplicates
        // do not fire; for example, going from [1, 2] to [2, 1] keeps the old list and fires
        // nothing.
        boolean contains = newIds.containsAll(old);
        tmpSlideLoaded = (!contains) || (!old.containsAll(newIds));
        if (tmpSlideLoaded) {
            // The caller's list itself is stored, so later edits to it change the stored
            // selection.
            selectedShapeIds = newIds;
            if (fireIfNecessary)
                fireSelectionChanged(old, selectedShapeIds);
        }

    }
    
    /**
     * Hidden state is ignored here and a repaint is requested; at the last slide of
     * getSlideCount() nothing happens.
     */
    public final void nextSlide(boolean showTransition) {
        int newIndex = slideIndex + 1;
        if (getDocument().session.getSlideCount() > newIndex) {
            setSlide(newIndex, true, showTransition, true, true);
        }
    }

    public final void goPrevious() {
        int newIndex = slideIndex - 1;
        if (!ignoreHidden) {
            int visible = findVisibleSlide(newIndex, false);
            if (visible < 0) {
                newIndex = findVisibleSlide(newIndex+1, true);
            } else {
                newIndex = visible;
            }
        }
        // Unlike nextSlide, this calls setSlide unconditionally, relying on setSlide's clamping
        // and same-index check.
        setSlide(newIndex, false, false, true, true);
    }
    
    public final void previousSlide(boolean showTransition) {
        int newIndex = slideIndex - 1;
        // At slide 0 this does nothing.
        if (slideIndex != 0) {
            setSlide(newIndex, true, showTransition, true, true);
        }
    }

    /**
     * This never returns null, but the dispatcher's session may still be null before a document
     * loads.
     */
    public final DocumentEventDispatcher getDocument() {
        if (document == null)
            return (document = new DocumentEventDispatcher());
        return this.document;
    }

    public final String getDocumentPath() {
        return getDocument().session != null ? getDocument().session.path : null;
    }

    /**
     * Returns only the last path segment of the session path, or null without a session.
     */
    public final String getDocumentName() {
        return getDocument().session != null ? (new File(getDocument().session.path)).getName() : null;
    }

    public final Slide getCurrentSlide() {
        return getDocument().session != null ? getDocument().session.getSlide(slideIndex) : null;
    }

    /**
     * Reports the session's hasChanges() result, and false without a session.
     */
    public final boolean isDocumentLoaded() {
        return getDocument().session != null ? getDocument().session.hasChanges() : false;
    }

}
