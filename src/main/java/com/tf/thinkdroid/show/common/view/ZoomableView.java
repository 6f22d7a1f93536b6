package com.tf.thinkdroid.show.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.tf.thinkdroid.common.widget.event.ScrollListener;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * A view that supports scaling and layout based on scale level.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ZoomableView extends View implements ScrollListener, Zoomable {

    /**
     * The scale level.
     */
    protected float scale;

    /**
     * The minimum scale level.
     */
    protected float minScale;

    /**
     * The maximum scale level.
     */
    protected float maxScale;

    /**
     * The display mode last passed to {@link #onScrollLimit(int)}.
     */
    protected int displayMode;

    /**
     * The outer activity.
     */
    protected ShowActivity activity;

    /**
     * ZoomScrollView uses this 1.0 as the fit scale and as the minimum after a resize.
     */
    public static float getUnitScale() {
        return 1.0f;
    }

    public ZoomableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults are scale 0.225, minScale 0.225 and maxScale 5.
        scale = 0.225f;
        minScale = 0.225f;
        maxScale = 5.0f;
        activity = (ShowActivity) getContext();
    }

    /**
     * Sets the minimum scale allowed.
     *
     * @param minScale the new minimum scale level, clamped between {@code
     *     0} and the current maximum scale
     * @return the minimum scale level after clamping
     */
    public final float setMinScale(float minScale) {
        // The value is clamped to [0, maxScale]. With maxScale 5, 7 gives 5 and -1 gives 0.
        minScale = Math.max (0, Math.min (minScale, maxScale));

        if (minScale != this.minScale) {
            this.minScale = minScale;
        }

        return minScale;
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd(int scrollX, int scrollY) {
    }

    /**
     * @param desiredScaledWidth the width measure spec passed to onMeasure
     * @param desiredScaledHeight the height measure spec passed to onMeasure
     * @param scale the scale level
     */
    protected void onMeasureScaled(int desiredScaledWidth, int desiredScaledHeight, float scale) {
    }

    /**
     * @param canvas the drawing canvas
     */
    protected void drawContent(Canvas canvas) {
    }

    /**
     * Sets the maximum scale to the larger of the current minimum
     * scale and {@code 1.0}.
     *
     * @param maxScale not used
     * @return the new maximum scale level
     */
    public final float setMaxScale(float maxScale) {
        // The argument is ignored. With minScale 0.225 the result is 1.0; with minScale 2 it is 2.
        maxScale = Math.max (minScale, 1.0f);

        if (maxScale != this.maxScale) {
            this.maxScale = maxScale;
        }

        return maxScale;
    }

    @Override
    public void onScrollLimit(int state) {
        displayMode = state;
    }

    /**
     * Sets the scale of the view within current constraints.
     * Triggers layout changes if the scale changes.
     *
     * @param scale the desired scale level
     * @return the actual scale level
     */
    public final float setScale(float scale) {
        // The value is clamped to [minScale, maxScale], so with the defaults 0.1 gives 0.225.
        // Layout is requested only when the stored scale changes.
        scale = Math.max (minScale, Math.min (scale, maxScale));

        if (scale != this.scale) {
            this.scale = scale;

            requestLayout();
        }

        return scale;
    }

    /**
     * @return the current scale level
     */
    public final float getScale() {
        return scale;
    }

    protected void setPositioning() {
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    /**
     * Computes p1 * ratio + p2, truncated toward zero. For example, p1 600, p2 400 and ratio 0.5
     * give 700.
     */
    public static int computeScrollPosition(float p1, float p2, float ratio) {
        return (int) (p1 * ratio + p2);
    }

    /**
     * Returns the nearest enclosing ZoomScrollView up the parent chain, or null if there is none.
     */
    protected final ZoomScrollView findScrollView() {
        ViewParent view = getParent();

        while (view != null) {
            if (view instanceof ZoomScrollView) {
                return (ZoomScrollView) view;
            } else {
                view = view instanceof ViewParent ?
                    view.getParent() : null;
            }
        }
        return null;
    }

    /**
     * Requires an enclosing ZoomScrollView, because findScrollView returns null otherwise.
     */
    public final boolean isScrollFinished() {
        return findScrollView().getScroller().isFinished();
    }

    /**
     * @return {@code true} if there is no enclosing scroll view or its
     *     current mode is not 2
     */
    protected final boolean isScrollable() {
        ZoomScrollView view = findScrollView();

        return (view == null) || view.getCurrentMode() != 2;
    }

    /**
     * Subclasses must call setMeasuredDimension in onMeasureScaled, because Android requires
     * onMeasure to set a size.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasureScaled(widthMeasureSpec, heightMeasureSpec, scale);
    }
}
