/*
 * Turns touch gestures on a selectable text view into selection edits. A press near a selection
 * handle or the caret picks a drag mode, later move events reshape the current range or move the
 * caret, and lifting the finger returns to idle. onDown, onLongPress and the tap callbacks are
 * GestureDetector hooks, while handleDragMove and handleTouchUp are public entry points for move
 * and up events; the mode field is the state they share, so a drag only edits the selection after
 * onDown has hit a handle. While a mode is active the enclosing scroller is told not to intercept
 * touches. A one-finger zoom control built in the constructor receives move and up events whenever
 * zoomActive is set.
 */
package com.tf.thinkdroid.show.text;

import com.tf.thinkdroid.amlite.R;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.tf.show.doc.text.Direction;
import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.common.widget.zoom.OneFingerZoomControls;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.view.DefaultShowScroller;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public final class SelectionGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Drag state: 0 idle, 1 moving the edge stored in range.end, 2 moving the edge stored in
     * range.start, 3 dragging the caret. Change it only through setMode so scroller interception
     * stays in step with it.
     */
    protected int mode = 0;
    protected SelectableRootView rootView;
    /**
     * Previous touch point, reset to -1 on touch up; handleDragMove compares each new point with
     * it to tell which way a caret drag is heading.
     */
    protected float lastX = -1, lastY = -1;
    protected float downX, downY;

    protected boolean zoomActive = false;
    protected int slop;
    protected OneFingerZoomControls zoomControls;

    public SelectionGestureListener(SelectableRootView selectableRootView) {
        rootView = selectableRootView;

        // Touch tolerance of 30 density-independent pixels converted to screen pixels, e.g. 60 at
        // density 2.0. It widens handle hit boxes, lifts drag hit-tests above the finger and sizes
        // auto-scroll steps.
        slop = Math.round(30 * rootView.getContext().getResources()
                .getDisplayMetrics().density);

        // One adapter, built around this listener, serves as both the zoom source and the zoom
        // listener.
        ZoomAdapter zoomAdapter = new ZoomAdapter(this);
        zoomControls = new OneFingerZoomControls(rootView.getContext());
        zoomControls.setZoomSource(zoomAdapter);
        zoomControls.addListener(zoomAdapter);
    }

    /**
     * Any nonzero mode stops the scroller from intercepting the gesture so move events keep
     * arriving here during a drag, and mode 0 hands control back. The view is invalidated either
     * way so it redraws for the new mode.
     */
    private void setMode(int mode) {
        this.mode = mode;
        if (mode != 0) {
            rootView.findScroller().requestDisallowInterceptTouchEvent(true);
        } else {
            allowParentIntercept();
        }
        rootView.invalidate();
    }

    /**
     * Reports whether the touch lands on the handle for the smaller (isStart) or larger offset of
     * the range, whatever order start and end are stored in. With includeTolerance the hit box is
     * a handle-sized strip below the character; without it the character box is padded by slop.
     * Returns false when the view has no bounds for the offset.
     */
    private boolean hitTestHandle(SelectionRange range, boolean isStart,
            MotionEvent e, boolean includeTolerance) {
        int offset = -1;
        if (isStart) {
            offset = Math.min(range.start, range.end);
        } else {
            offset = Math.max(range.start, range.end);
        }

        // When offset equals range.end the end's bias and state are used, otherwise the start's;
        // for a collapsed range this always picks the end's.
        Direction bias = offset == range.end ? range.endBias : range.startBias;
        int dir = offset == range.end ? range.endState : range.startState;
        Rectangle2D.Float r2D = rootView.getCharBounds(offset, bias, dir);
        if (r2D != null) {
            Rectangle rect = r2D.getBounds();
            if (rect != null) {
                int x = rect.x;
                int y = rect.y;
                int w = rect.width;
                int h = rect.height;
                if (includeTolerance) {
                    // expand the tolerance to the left for the start handle to
                    // accommodate for the handle's displacement.
                    int hw = TextSelectionResources.getCenterHandleWidth();
                    int hh = TextSelectionResources.getCenterHandleHeight();
                    if (isStart) {
                        // Strip under the character, one handle image tall: e.g. x=100, w=20,
                        // hw=40, slop=60 gives 0..180 for the start handle and 60..180 for the end
                        // handle, so only the start box reaches further left.
                        rect.setBounds(x - hw - slop, y + h, w + hw + slop * 2, hh);
                    } else {
                        rect.setBounds(x - hw, y + h, w + hw + slop, hh);
                    }
                } else {
                    // Caret case: the character box grows by slop on the left and right and by
                    // 2*slop below, but not above.
                    rect.setBounds(x - slop, y, w + slop * 2, h + slop * 2);
                }

                return rect.contains(e.getX(), e.getY()); // MUST use x or y of mouse,
                                                          // NOT left, top or bottom,
                                                          // etc.
            }
        }
        return false;
    }

    private void allowParentIntercept() {
        rootView.findScroller().requestDisallowInterceptTouchEvent(false);
    }

    public final int getMode() {
        return mode;
    }

    /**
     * Ends a gesture: re-allows scroller interception, forgets the last point and, if zoom was
     * active, forwards the up event to the zoom control and reports it consumed. Otherwise it
     * returns true only when a drag mode was active, after resetting it to 0.
     */
    public final boolean handleTouchUp(MotionEvent e) {
        boolean consumed = false;
        allowParentIntercept();

        lastX = -1;
        lastY = -1;

        if (zoomActive) {
            zoomActive = false;
            View.OnTouchListener listener = zoomControls.getTouchListener();
            listener.onTouch(rootView, e);
            consumed = true;
        }

        if (consumed || mode == 0) {
            return consumed;
        }
        setMode(0);
        return true;
    }

    /**
     * Applies a move event according to the mode set in onDown: handle modes rebuild the current
     * range, mode 3 auto-scrolls and moves the caret, an active zoom forwards the event, and
     * anything else returns false and lets the scroller intercept again. The point is stored in
     * lastX/lastY afterwards for the next call.
     */
    public final boolean handleDragMove(MotionEvent e) {
        boolean consumed = true;
        RootView view = rootView;
        Selection selection = rootView.getSelection();

        if (mode == 1 || mode == 2) {
            SelectionRange curr = selection.getCurrentRange();
            // Hit-tests slop pixels above the finger, clamped to y=0, so the edge follows a point
            // just above the touch.
            SelectionRange newRange = view
                    .hitTest(Math.round(e.getX()), Math.round(Math.max(0, e
                            .getY() - slop)));
            if (newRange != null) {
                SelectionRange range = null;
                // Mode 1 keeps curr.start and takes the end from the hit; mode 2 does the reverse,
                // so each mode moves only its own edge.
                if (mode == 1) { // right selector
                    range = new SelectionRange(curr.start, Direction.FORWARD,
                            newRange.end, Direction.BACKWARD, curr.startState,
                            newRange.endState);
                } else if (mode == 2) { // left selector
                    range = new SelectionRange(newRange.start,
                            Direction.FORWARD, curr.end, Direction.BACKWARD,
                            newRange.startState, curr.endState);
                }

                // A range that would be empty is dropped, so dragging one handle onto the other
                // leaves the last non-empty selection in place.
                if (range != null && range.hasSelection()) {
                    selection.setCurrentRange(range);
                }
            }
        } else if (mode == 3) { // cursor
            DefaultShowScroller viewScroller = rootView
                    .findScroller();
            // Direction comes from the previous point, so auto-scroll only fires toward the edge
            // the finger is approaching.
            boolean scrollLeft = lastX > e.getX();
            boolean scrollUp = lastY > e.getY();
            int scrollX = 0;
            int scrollY = 0;
            if (scrollUp) {
                // Scrolls one slop step when the finger is within 2*slop of the visible edge it
                // moves toward: slop=60, scrollY=500 and y=600 gives 480 < 500, so the view
                // scrolls up 60.
                if (e.getY() - slop * 2 < viewScroller.getScrollY()) {
                    scrollY = -slop;
                }
            } else { // scroll down
                if (e.getY() + slop * 2 > (viewScroller.getScrollY() + viewScroller
                        .getHeight())) {
                    scrollY = slop;
                }
            }
            if (scrollLeft) {
                if (e.getX() - slop * 2 < viewScroller.getScrollX()) {
                    scrollX = -slop;
                }
            } else {
                if (e.getX() + slop * 2 > viewScroller.getScrollX()
                        + viewScroller.getWidth()) {
                    scrollX = slop;
                }
            }
            if (scrollX != 0 || scrollY != 0) {
                viewScroller.scrollBy(scrollX, scrollY);
            }
            // After any scroll the caret jumps to the text under a point slop above the finger; a
            // miss leaves it where it was.
            SelectionRange newRange = view.hitTest(
                    (int) e.getX(), Math.max(0, (int) e.getY() - slop));
            if (newRange != null) {
                selection.setCurrentRange(newRange);
            }
        } else if (zoomActive) {
            View.OnTouchListener listener = zoomControls.getTouchListener();
            View scrollerView = rootView.findScroller();
            // the zoom controls expect coordinates relative to the visible area
            e.offsetLocation(-scrollerView.getScrollX(), -scrollerView.getScrollY());
            consumed = listener.onTouch(rootView, e);
        } else {
            // No drag and no zoom: the event is not used here and the scroller may take the
            // gesture.
            consumed = false;
            allowParentIntercept();
        }
        lastX = e.getX();
        lastY = e.getY();

        return consumed;
    }

    /**
     * Picks the drag mode for a new gesture and records the down point. With a selection, a hit on
     * either handle's tolerance strip starts a handle drag; with a collapsed range, a hit on the
     * caret's padded box starts mode 3. Anything else sets mode 0 and returns false, so later move
     * events are left to the scroller.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        super.onDown(e);

        downX = e.getX();
        downY = e.getY();
        lastX = downX;
        lastY = downY;
        SelectionRange curr = rootView.getSelection()
                .getCurrentRange();
        boolean consumed = false;
        if (curr != null) {
            if (curr.hasSelection()) {
                // check if we hit the handles
                int offset = -1;
                if (hitTestHandle(curr, true, e, true)) {
                    consumed = true;
                    offset = Math.min(curr.start, curr.end);
                } else if (hitTestHandle(curr, false, e, true)) {
                    consumed = true;
                    offset = Math.max(curr.start, curr.end);
                }

                // The mode follows which stored edge was hit, not which handle: with start=8 and
                // end=3, hitting the start handle gives offset 3, which equals end, so mode 1 is
                // chosen.
                if (offset == curr.start) {
                    setMode(2);
                }
                if (offset == curr.end) {
                    setMode(1);
                }
            } else {
                if (hitTestHandle(curr, false, e, false)) {
                    consumed = true;
                    setMode(3);
                }
            }
        }

        if (!consumed) {
            setMode(0);
        }
        return consumed;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        if (rootView != null) {
            SelectionRange hitRange = rootView.hitTest(e.getX(), e.getY(), true);
            if (hitRange != null) {
                hitRange = hitRange.getWordRange(rootView.getDocument());
                if (hitRange != null) {
                    // send to selection

                    Selection sel = rootView.getSelection();
                    sel.updateRange(sel.getCurrentRange(), hitRange, false);
                }
            }
        }
    }

    /**
     * A confirmed tap that misses both handle strips cancels selection mode through the flow
     * controller and hides the copy item of any open action mode; a tap on a handle keeps the
     * selection. Either way the view is redrawn and the tap is consumed.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        Selection selection = rootView.getSelection();
        SelectionRange range = selection.getCurrentRange();

        int offset = -1;
        if (hitTestHandle(range, true, e, true)) {
            offset = Math.min(range.start, range.end);
        } else if (hitTestHandle(range, false, e, true)) {
            offset = Math.max(range.start, range.end);
        }

        if (offset == -1) {
            ((ShowActivity) rootView.getContext()).getFlowController()
                    .cancelSelectionMode();

            ShowActivity showActivity = (ShowActivity) rootView.getContext();
            if (showActivity.actionMode != null) {
                MenuItem item = showActivity.actionMode.getMenu().findItem(
                        R.id.show_action_copy);
                if (item != null) {
                    item.setVisible(false);
                }
            }
        }

        rootView.redraw();

        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        boolean consumed = super.onSingleTapUp(e);
        if (mode != 0) {
            setMode(0);
            consumed = true;
        }

        return consumed;
    }
}
