package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tf.thinkdroid.common.widget.event.ScrollListener;

import java.util.ArrayList;

/**
 * A container that scrolls its content both ways: by dragging, or by the owner through
 * scrollByOffset. The content may be larger than the view in either direction.
 */
public class TFScrollView extends FrameLayout {

    /** Whether a drag may pull the content past its edges. */
    public boolean overScrollEnabled = true;

    /** Whether a touch scroll is under way (kept false by owners that scroll only by code). */
    public boolean scrollFlag;

    /** Scroll states passed to ScrollListener.onScrollLimit. */
    public static final int SCROLL_STATE_IDLE = 1;
    public static final int SCROLL_STATE_DRAGGING = 2;

    private final ArrayList<ScrollListener> scrollListeners = new ArrayList<ScrollListener>();

    /** Set when a layout has been asked for and has not run yet. */
    protected boolean pendingLayout;

    private final int touchSlop;
    private float lastX, lastY;
    private boolean dragging;

    public TFScrollView(Context context) {
        this(context, null);
    }

    public TFScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void requestLayout() {
        pendingLayout = true;
        super.requestLayout();
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    private int maxScrollX() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        int content = child == null ? 0 : child.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        return Math.max(0, content - getWidth());
    }

    private int maxScrollY() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        int content = child == null ? 0 : child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        return Math.max(0, content - getHeight());
    }

    /** Scrolls by the given amounts, stopping at the content's edges. */
    public void scrollByOffset(int dx, int dy) {
        int x = Math.max(0, Math.min(getScrollX() + dx, maxScrollX()));
        int y = Math.max(0, Math.min(getScrollY() + dy, maxScrollY()));
        scrollTo(x, y);
    }

    /** Scrolls by the given amounts within the content, as a drag near an edge asks. */
    public void scrollByDelta(int dx, int dy) {
        scrollByOffset(dx, dy);
    }

    /**
     * Scrolls one view height (inside the padding) up for View.FOCUS_UP (33) or down for
     * View.FOCUS_DOWN (130), like ScrollView.pageScroll.
     */
    public void scrollPage(int direction) {
        int page = getHeight() - getPaddingTop() - getPaddingBottom();
        scrollByOffset(0, direction == View.FOCUS_UP ? -page : page);
        notifyScrollLimit(SCROLL_STATE_IDLE);
    }

    /** Scrolls to the top for View.FOCUS_UP (33) or to the bottom for View.FOCUS_DOWN (130). */
    public void scrollToEdge(int direction) {
        scrollTo(getScrollX(), direction == View.FOCUS_UP ? 0 : maxScrollY());
        notifyScrollLimit(SCROLL_STATE_IDLE);
    }

    /** Turns the fast-scroll thumb on or off, on the left side (RTL) or the right. */
    public void setFastScrollEnabled(boolean enabled, boolean onLeft) {
        setVerticalScrollbarPosition(onLeft ? SCROLLBAR_POSITION_LEFT : SCROLLBAR_POSITION_RIGHT);
        setScrollbarFadingEnabled(!enabled);
        invalidate();
    }

    public void addScrollListener(ScrollListener listener) {
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void removeScrollListener(ScrollListener listener) {
        scrollListeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollListener listener : new ArrayList<ScrollListener>(scrollListeners)) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /** Tells the listeners the scroll state: SCROLL_STATE_IDLE once it settles, DRAGGING while dragged. */
    protected void notifyScrollLimit(int state) {
        for (ScrollListener listener : new ArrayList<ScrollListener>(scrollListeners)) {
            listener.onScrollLimit(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            lastY = ev.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                dragging = true;
            }
            break;
        default:
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            lastY = ev.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!scrollFlag) {
                scrollFlag = true;
                notifyScrollLimit(SCROLL_STATE_DRAGGING);
            }
            int dx = (int) (lastX - ev.getX());
            int dy = (int) (lastY - ev.getY());
            if (overScrollEnabled) {
                scrollBy(dx, dy);
            } else {
                scrollByOffset(dx, dy);
            }
            lastX = ev.getX();
            lastY = ev.getY();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            scrollByOffset(0, 0);
            if (scrollFlag) {
                scrollFlag = false;
                notifyScrollLimit(SCROLL_STATE_IDLE);
            }
            return true;
        default:
            return super.onTouchEvent(ev);
        }
    }
}
