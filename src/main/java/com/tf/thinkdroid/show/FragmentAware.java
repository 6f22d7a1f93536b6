package com.tf.thinkdroid.show;

/**
 * Zoom state of the paged slide view. Zoom 1 shows the slide fitted to the screen (the base
 * scale); the user can zoom between minScale and getMaxScale(). scale holds the zoom last asked
 * for and accepted, -1 when none; currentScale (also read as zoom) the zoom shown. locked holds
 * while the fitted zoom is set (from initialize until reset): a double tap then zooms to its point.
 */
public final class FragmentAware {

    private static final float MAX_FACTOR = 4.0f;

    private final ShowZoomController owner;

    public float baseScale;
    public float minScale;
    public float scale = -1f;
    public float currentScale = 1.0f;
    public float zoom = 1.0f;
    public boolean locked;
    public int viewWidth;
    public int viewHeight;
    private boolean initialized;

    FragmentAware(ShowZoomController owner, ShowZoomController controller) {
        this.owner = controller != null ? controller : owner;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    /** Starts at the fitted zoom. */
    public final void initialize() {
        baseScale = 1.0f;
        minScale = baseScale;
        scale = -1f;
        initialized = true;
        locked = true;
        applyScale(baseScale, true, false);
    }

    /** Forgets the zoom; the next initScale starts over at the fitted zoom. */
    public final void reset() {
        initialized = false;
        locked = false;
        scale = -1f;
    }

    public final float getMaxScale() {
        return (baseScale > 0 ? baseScale : 1.0f) * MAX_FACTOR;
    }

    /**
     * Sets the zoom, kept between minScale and the maximum; returns the zoom set. With apply, the
     * slide view and zoom controls are updated.
     */
    public final float applyScale(float newScale, boolean apply, boolean animate) {
        float min = minScale > 0 ? minScale : 0.1f;
        float clamped = Math.max(min, Math.min(newScale, getMaxScale()));
        currentScale = clamped;
        zoom = clamped;
        if (apply) {
            owner.updateZoom(clamped);
        }
        return clamped;
    }

    /** Keeps the point x, y of the view in place while the zoom changes by factor. */
    public final void scaleAt(float x, float y, float factor) {
        android.view.View view = owner.getScrollView();
        if (view != null) {
            int sx = ShowZoomController.scaledOffset(view.getScrollX(), x, factor);
            int sy = ShowZoomController.scaledOffset(view.getScrollY(), y, factor);
            view.scrollTo(Math.max(0, sx), Math.max(0, sy));
        }
    }

    public final float getCurrentZoom() {
        return currentScale;
    }

    /** Shows the current zoom again, after the view was rebuilt. */
    public final void update() {
        owner.updateZoom(currentScale);
    }
}
