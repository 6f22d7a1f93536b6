/*
 * A scroll container that keeps scroll positions inside the content bounds. It fits the first
 * ZoomableView it finds back to unit scale. Scrolling, scrollBy and scroller animation are
 * suspended while the activity's input handler is enabled. resetZoom caches the activity and sets
 * fit mode; the members that read the activity field depend on it having run. onSizeChanged posts
 * a refit after resizes while in fit mode.
 */
package com.tf.thinkdroid.show.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowInputHandler;

/**
 * A ScrollView that provides scaling and automatically adjusts panning.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ZoomScrollView extends ShowScroller {
    /**
     * Assigned only in resetZoom; isScrollEnabled, computeScroll, onTouchEvent, scrollBy and
     * fitZoom read it.
     */
    ShowActivity activity;

    /**
     * Set by resetZoom and fitZoom; onSizeChanged refits only while it is true.
     */
    public boolean fitMode;
    /**
     * Holds the scale the zoomable view had before fitZoom last changed it; resetZoom sets 1.0.
     */
    public float zoomLevel;

    public ZoomScrollView(Context context) {
        super(context);
    }

    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final int clampScrollPosition(int scroll, int range, int total) {
        // Scroll positions are not clamped while the input handler is enabled.
        ShowActivity activity = (ShowActivity) getContext();
        if (activity.getInputController().getInputHandler().isEnabled()) {
            return scroll;
        }

        if (scroll < 0) {
            // don't scroll off left or top
            return 0;
        } else if (total < range) {
            // content smaller than the view: no scrolling
            return 0;
        } else {
            // don't scroll off right or bottom
            int end = total - scroll;
            // The largest scroll allowed is total - range; e.g. range 400, total 1000, scroll 700
            // gives end 300, and the result is 700 - 100 = 600.
            return (end < range) ? scroll - (range - end) : scroll;
        }
    }
    
    @Override
    protected final void resetZoom() {
        super.resetZoom();

        activity = (ShowActivity) getContext();
        fitMode = true;
        zoomLevel = 1.0f;
        scrollLocked = false;
    }

    @Override
    public final Scroller getScroller() {
        return scroller;
    }
    
    @Override
    protected final boolean isScrollEnabled() {
        ShowInputHandler handler = activity.getInputController().getInputHandler();
        
        // Scrolling is allowed only when the input handler is disabled and its gesture cooldown
        // has passed.
        return !handler.isEnabled() && (handler.hasGestureCooldownPassed());
    }

    @Override
    public void computeScroll() {
        // While the input handler is enabled, the scroller is not advanced.
        if (!activity.getInputController().getInputHandler().isEnabled()) {
            super.computeScroll();
        }
    }

    public final ZoomableView findZoomableView() {
        // Searches only through first children: it follows child 0, then that child's child 0, and
        // so on. It returns null when a non-group view or an empty group ends the chain.
        View view = getChildAt(0);

        while (view != null) {
            if (view instanceof ZoomableView) {
                return (ZoomableView) view;
            } else {
                view = view instanceof ViewGroup ?
                    ((ViewGroup) view).getChildAt(0) : null;
            }
        }
        return null;
    }

    public final int getCurrentMode() {
        return currentMode;
    }
    
    /**
     * Resets the content scale to 1.0 and adjusts the vertical scroll position.
     */
    public final float fitZoom() {
        float ratio = 1.0f;
        float mx = getWidth() * 0.5f;
        float my = 0.5f * getHeight();

        ZoomableView view = findZoomableView();
        
        if (view != null) {
            // save scroll position
            float oldScale = view.getScale();
            float unitScale = ZoomableView.getUnitScale();
            int x = getScrollX();
            int y = getScrollY();

            fitMode = true;
            // setScale clamps to the view's min and max, so the returned scale may differ from
            // 1.0.
            ratio = view.setScale(1.0f);

            // An unchanged scale leaves zoomLevel and the scroll position alone, and the applied
            // scale is returned.
            if (ratio != oldScale) {
                zoomLevel = oldScale;

                // adjust scroll position
                y = ZoomableView.computeScrollPosition(y, my, 1.0f / oldScale);

                boolean modeChanged = activity.getInputController().getInputHandler().isEnabled();

                // x is reset to 0; scrollTo then clamps the coordinate along the slide view's
                // orientation.
                scrollTo(0, y);

                invalidate();

                ratio = 1.0f;
            }
        }

        return ratio;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each visible child keeps its current left and top and is sized to its measured width and
        // height; this pass never repositions children.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x = child.getLeft();
                int y = child.getTop();
                child.layout(x, y, x + w, y + h);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The first size assignment (old size 0 by 0) is skipped; later resizes in fit mode refit
        // after the current layout pass by posting.
        if (oldw != 0 || oldh != 0) {
            if (fitMode) {
                post(new Runnable() {
                    @Override
                    public final void run() {
                        // Raising minScale to unit scale also keeps later setScale calls on that
                        // view from going below 1.0.
                        findZoomableView().minScale = ZoomableView.getUnitScale();
                        fitZoom();
                        findZoomableView().setPositioning();
                    }
                });
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ShowInputHandler handler = activity.getInputController().getInputHandler();
    
        // Multi-touch events, and any event before the gesture cooldown passes, are reported as
        // handled but never reach the scrolling logic.
        if (ev.getPointerCount() > 1 || !handler.hasGestureCooldownPassed()) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setCurrentMode(int mode) {
        if (currentMode != mode) {
            currentMode = mode;
        }
    }

    public void setFitMode(boolean mode) {
        fitMode = mode;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (getChildCount() > 0) {
            // Expects child 0 to be a PreviewSlideView.
            PreviewSlideView view =
                (PreviewSlideView) getChildAt(0);

            // Orientation 1 clamps only x against the inner width; any other value clamps only y
            // against the inner height, and the other coordinate passes through unchanged.
            if (view.orientation == 1) {
                int width = getWidth() - getPaddingRight() - getPaddingLeft();
    
                x = clampScrollPosition(x, width, view.getWidth());
            } else {
                int height = getHeight() - getPaddingBottom() - getPaddingTop();

                y = clampScrollPosition(y, height, view.getHeight());
            }

            // No scroll happens when the clamped position equals the current one.
            if (x != getScrollX() || y != getScrollY()) {
                super.scrollTo(x, y);
            }
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // scrollBy is ignored while the input handler is enabled.
        if (!activity.getInputController().getInputHandler().isEnabled()) {
            super.scrollBy(x, y);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
    }
}
