package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A container that scrolls its content both ways: by dragging, or by the owner through
 * scrollByOffset. The content may be larger than the view in either direction.
 */
public class TFScrollView extends FrameLayout {

    /** Whether a drag may pull the content past its edges. */
    public boolean overScrollEnabled = true;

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
            return true;
        default:
            return super.onTouchEvent(ev);
        }
    }
}
