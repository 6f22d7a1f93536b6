/*
 * Scrolls one content child in both directions. A drag past the touch slop is taken from the
 * children and moves the view through scrollBy. On lift, the tracked velocity either starts a
 * Scroller fling or reports the rest position at once. Drag, fling steps and fullScroll all reach
 * scrollTo, which clamps the offset to the content size minus the padded view size. computeScroll
 * advances a running fling frame by frame; when the Scroller finishes, it tells the fling
 * listeners and sets currentMode back to 0.
 */
package com.tf.thinkdroid.show.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tf.thinkdroid.common.widget.event.ScrollListener;

import java.util.ArrayList;

/**
 * A container that scrolls its one content view in both directions, by drag and by fling, and
 * tells its scroll and fling listeners. currentMode is 0 at rest, 1 while dragging and 2 while a
 * fling runs.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class DefaultShowScroller extends FrameLayout {

    /** Told when a fling starts and when a scroll comes to rest. */
    public interface FlingListener {
        void onFlingStart();

        void onScrollEnd(int x, int y);
    }

    /** Shows the scroll position beside the content. */
    public interface ScrollIndicator {
        void onScroll(int viewHeight, int contentHeight, int left, int top);

        void onWidthChanged(int width);
    }

    /** Tells whether a fling is running. */
    public final class FlingTracker {
        public final boolean isFlinging() {
            // Mode 2 is set only by fling; the Scroller check makes this false once the animation
            // ends, even before computeScroll has reset the mode.
            return currentMode == 2 && scroller != null && !scroller.isFinished();
        }
    }

    /** Blocks gestures while the scroller still moves. */
    public final class BoundaryChecker {
        public final boolean isBlocked() {
            // Unlike isFlinging, this ignores currentMode, so any unfinished Scroller animation
            // counts, whatever started it.
            return scroller != null && !scroller.isFinished();
        }
    }

    protected Scroller scroller;
    /**
     * Holds only listeners that also implement FlingListener; the loops below cast every element
     * to it.
     */
    protected ArrayList flingListeners = new ArrayList();
    /**
     * Every listener passed to addScrollListener is added here, fling listeners included.
     */
    protected ArrayList scrollChangeListeners = new ArrayList();
    protected int currentMode = 0;
    public ScrollIndicator scrollIndicator;
    public final BoundaryChecker boundaryChecker = new BoundaryChecker();
    public final FlingTracker flingTracker = new FlingTracker();
    /** Whether pinch zoom is allowed on the content. */
    public boolean zoomEnabled = true;
    protected boolean smoothScrollingEnabled = true;
    protected boolean movedFocus;
    protected boolean scrollLocked;

    /**
     * Obtained on the first touch event and recycled on up or cancel, so one tracker lives for one
     * gesture.
     */
    private VelocityTracker velocityTracker;
    /**
     * Last touch point; each drag move scrolls by the distance from it, then replaces it.
     */
    private float lastX, lastY;
    /**
     * Distance in pixels a finger must move before a drag starts, scaled for the screen density.
     */
    private int touchSlop;
    /**
     * Fling bounds in pixels per second: a lift slower than the minimum on both axes does not
     * fling, and measured velocity is capped at the maximum.
     */
    private int minimumVelocity;
    private int maximumVelocity;

    public DefaultShowScroller(Context context) {
        this(context, null);
    }

    public DefaultShowScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultShowScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors reach this through this(), so each instance has its Scroller and
     * touch thresholds before any touch arrives.
     */
    protected void init() {
        scroller = new Scroller(getContext());
        setFocusable(true);
        setWillNotDraw(false);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        resetZoom();
    }

    /** Resets the zoom state; subclasses with a zoom extend it. */
    protected void resetZoom() {
    }

    public Scroller getScroller() {
        return scroller;
    }

    /** Replaces the content view. */
    public final void setContent(View content) {
        // Returning early keeps the content from being removed and added again when it is already
        // the child.
        if (content.getParent() == this) {
            return;
        }
        // A view may have only one parent, so it is detached from its old one before addView.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // Drops any earlier content so the view keeps one child, which contentWidth and
        // contentHeight read as child 0.
        removeAllViews();
        addView(content);
    }

    /**
     * A listener that is also a FlingListener is kept in both lists.
     */
    public final void addScrollListener(ScrollListener listener) {
        scrollChangeListeners.add(listener);
        if (listener instanceof FlingListener) {
            flingListeners.add(listener);
        }
    }

    public boolean isInFlowMode() {
        return false;
    }

    protected boolean canScroll() {
        return !scrollLocked;
    }

    protected boolean isScrollEnabled() {
        return canScroll();
    }

    /** Keeps an offset within the content: 0 up to contentSize - containerSpace. */
    protected int clampScrollPosition(int offset, int containerSpace, int contentSize) {
        // Example: offset 500, space 300, content 600 gives min(500, 300) = 300. Content 200 in
        // space 300 gives 0, since there is nothing to scroll. Any negative offset also gives 0.
        if (offset < 0 || contentSize <= containerSpace) {
            return 0;
        }
        return Math.min(offset, contentSize - containerSpace);
    }

    /**
     * scrollTo clamps through this method, which passes through clampScrollOffset to
     * clampScrollPosition; a subclass may override any of the three.
     */
    protected int clampScroll(int offset, int containerSpace, int contentSize) {
        return clampScrollOffset(offset, containerSpace, contentSize);
    }

    protected int clampScrollOffset(int offset, int containerSpace, int contentSize) {
        return clampScrollPosition(offset, containerSpace, contentSize);
    }

    /** Turns off the drawing mode of a scribble pad in the content; true if one was drawing. */
    protected boolean hideScribblePad() {
        return hideScribblePad(this);
    }

    /**
     * Searches depth-first. A pad in drawing mode is switched off and true is returned without
     * searching inside it. Otherwise every child is searched, and the |= keeps the loop going
     * after one hit, so every drawing pad found is turned off.
     */
    private static boolean hideScribblePad(View view) {
        if (view instanceof com.tf.thinkdroid.scribblepad.AttachableScribblePad) {
            com.tf.thinkdroid.scribblepad.AttachableScribblePad pad = (com.tf.thinkdroid.scribblepad.AttachableScribblePad) view;
            if (pad.isDrawingMode()) {
                pad.setDrawingMode(false);
                return true;
            }
        }
        boolean hidden = false;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hidden |= hideScribblePad(group.getChildAt(i));
            }
        }
        return hidden;
    }

    /** Scrolls to the bottom (FOCUS_DOWN) or top (FOCUS_UP) of the content. */
    public final void fullScrollVertical(int direction) {
        // Example: a view 400 tall with 20 padding on each side leaves 360, so content 1000 tall
        // scrolls to 640, and content shorter than 360 gives 0. Any direction other than
        // FOCUS_DOWN scrolls to the top.
        int height = getHeight() - getPaddingBottom() - getPaddingTop();
        scrollTo(getScrollX(), direction == View.FOCUS_DOWN ? Math.max(0, contentHeight() - height) : 0);
    }

    /** Scrolls to the right (FOCUS_RIGHT) or left (FOCUS_LEFT) end of the content. */
    public final void fullScrollHorizontal(int direction) {
        int width = getWidth() - getPaddingRight() - getPaddingLeft();
        scrollTo(direction == View.FOCUS_RIGHT ? Math.max(0, contentWidth() - width) : 0, getScrollY());
    }

    /**
     * Takes the size the parent gives before the content is measured: the content sizes itself from
     * this view's measured size (PreviewSlideView's thumbnails are as tall as the strip).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Both specs are UNSPECIFIED with size 0, so the content picks its own size, free of the
        // parent's bounds; this lets it be larger than the view and scroll.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        // Routes FrameLayout's margin-aware measuring to the same unspecified measure, so child
        // margins are not subtracted.
        measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    private int contentWidth() {
        // The size comes from the laid-out child, so it is 0 before the child's first layout.
        return getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
    }

    private int contentHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    /** Starts a fling inside the content bounds. */
    public void fling(int velocityX, int velocityY) {
        // With no content there are no bounds to fling within.
        if (getChildCount() == 0) {
            return;
        }
        int width = getWidth() - getPaddingRight() - getPaddingLeft();
        int height = getHeight() - getPaddingBottom() - getPaddingTop();
        // The Scroller keeps the fling between 0 and the largest scroll offset on each axis, the
        // same limits scrollTo clamps to.
        scroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, 0,
                Math.max(0, contentWidth() - width), 0, Math.max(0, contentHeight() - height));
        // Set before the listeners run, so isFlinging already reports true inside onFlingStart.
        currentMode = 2;
        for (int i = 0, length = flingListeners.size(); i < length; i++) {
            ((FlingListener) flingListeners.get(i)).onFlingStart();
        }
        // Invalidating leads to a draw, which calls computeScroll, which drives the first fling
        // frame.
        invalidate();
    }

    /**
     * The focusable descendant that will be on screen around the given scroll offset, searching
     * downward or upward, or null.
     */
    protected final View findFocusableView(boolean movingDown, int top, View preferred) {
        // The window runs from top to top plus the view height; a view counts when it overlaps
        // that range at all.
        int bottom = top + getHeight();
        ArrayList focusables = getFocusables(View.FOCUS_FORWARD);
        View found = null;
        for (int i = 0; i < focusables.size(); i++) {
            View v = (View) focusables.get(i);
            if (v == this) {
                continue;
            }
            if (v.getTop() < bottom && v.getBottom() > top) {
                // The preferred view wins as soon as it overlaps, wherever it lies.
                if (v == preferred) {
                    return v;
                }
                // Moving down keeps the overlapping view with the largest top, moving up the
                // smallest; on a tie, the first one found is kept.
                if (found == null || (movingDown ? v.getTop() > found.getTop() : v.getTop() < found.getTop())) {
                    found = v;
                }
            }
        }
        return found;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation still runs, including the call on
        // which it reaches its end.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (x != getScrollX() || y != getScrollY()) {
                scrollTo(x, y);
            }
            // Requests another frame so computeScroll keeps running until the Scroller finishes.
            postInvalidate();
        } else if (currentMode == 2) {
            for (int i = 0, length = flingListeners.size(); i < length; i++) {
                ((FlingListener) flingListeners.get(i)).onScrollEnd(-1, -1);
            }
            currentMode = 0;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (getChildCount() > 0) {
            // Drag and fling both end here, so the offset is kept within the range the clamp
            // methods allow.
            x = clampScroll(x, getWidth() - getPaddingRight() - getPaddingLeft(), contentWidth());
            y = clampScroll(y, getHeight() - getPaddingBottom() - getPaddingTop(), contentHeight());
            // Skipping an unchanged position avoids a needless scroll change and redraw.
            if (x != getScrollX() || y != getScrollY()) {
                super.scrollTo(x, y);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            lastY = ev.getY();
            // A touch during a fling stops it where it is; the down event still goes on to the
            // children.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            currentMode = 0;
            return false;
        case MotionEvent.ACTION_MOVE:
            // Movement beyond the slop on either axis takes over the gesture; returning true sends
            // a cancel to the child and the following events to onTouchEvent.
            if (isScrollEnabled() && (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop)) {
                lastX = ev.getX();
                lastY = ev.getY();
                currentMode = 1;
                return true;
            }
            return false;
        default:
            // For up and other actions, the gesture stays intercepted only if a drag has started.
            return currentMode == 1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event, down included, is added, so the velocity at lift reflects the whole
        // gesture.
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastX = ev.getX();
            lastY = ev.getY();
            // Returning true on down asks for the rest of the gesture.
            return true;
        case MotionEvent.ACTION_MOVE:
            if (isScrollEnabled()) {
                // The delta is old minus new. Dragging the finger 30 pixels left scrolls by +30 in
                // x, bringing the content's right side into view.
                int dx = (int) (lastX - ev.getX());
                int dy = (int) (lastY - ev.getY());
                lastX = ev.getX();
                lastY = ev.getY();
                currentMode = 1;
                scrollBy(dx, dy);
            }
            return true;
        case MotionEvent.ACTION_UP:
            // Velocity in pixels per second, capped at maximumVelocity.
            velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
            int vx = (int) velocityTracker.getXVelocity();
            int vy = (int) velocityTracker.getYVelocity();
            currentMode = 0;
            if (isScrollEnabled() && (Math.abs(vx) > minimumVelocity || Math.abs(vy) > minimumVelocity)) {
                // Velocities are negated because scroll offsets move against the finger.
                fling(-vx, -vy);
            } else {
                // A slow lift ends the scroll at once, reporting the current offsets.
                for (int i = 0, length = flingListeners.size(); i < length; i++) {
                    ((FlingListener) flingListeners.get(i)).onScrollEnd(getScrollX(), getScrollY());
                }
            }
            velocityTracker.recycle();
            velocityTracker = null;
            return true;
        case MotionEvent.ACTION_CANCEL:
            // Cancel ends the drag with neither a fling nor an onScrollEnd call.
            currentMode = 0;
            velocityTracker.recycle();
            velocityTracker = null;
            return true;
        default:
            return super.onTouchEvent(ev);
        }
    }
}
