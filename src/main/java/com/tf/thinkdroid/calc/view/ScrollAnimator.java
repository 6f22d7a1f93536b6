package com.tf.thinkdroid.calc.view;

import android.widget.Scroller;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.awt.Point;

/**
 * {@link ScrollAnimator} animates page scroll.
 */
final class ScrollAnimator implements Runnable {

    /**
     * Each step dispatches a movedBy event holding only the movement since the previous step, then
     * requests another frame until the Scroller finishes.
     */
    private final SheetViewport owner;

    ScrollAnimator(final SheetViewport owner) {
        this.owner = owner;
        scroller = new Scroller(this.owner.view.getContext());
    }

    /** The object the scroll events are dispatched for. */
    private Object target;

    /** The {@link Scroller Scroller} used to calculate the scroll positions. */
    private Scroller scroller;

    /** The last scrolling X position. */
    private int lastX;

    /** The last scrolling Y position. */
    private int lastY;

    /**
     * Dispatch a flingFinished event to the view of the {@link #owner}.
     */
    private void notifyFlingFinished() {
        final CVMutableEvent event = CVMutableEvent.obtain(this, "flingFinished", null, null);
        owner.view.propertyChange(event);
        event.recycle();
    }

    /**
     * Start a fling that has the given <code>target</code> is animated.
     * 
     * @param target
     *            the object of the movedBy events
     * @param velocityX
     *            the initial velocity along the X axis (pixels per second)
     * @param velocityY
     *            the initial velocity along the Y axis (pixels per second)
     */
    public final void fling(final Object target, final int velocityX, final int velocityY) {
        this.target = target;

        // Element 1 of the owner's offset arrays is the starting position.
        lastX = owner.scrollOffsetX[1];
        lastY = owner.scrollOffsetY[1];

        // Bounds of plus and minus Integer.MAX_VALUE mean the Scroller itself never clamps the
        // fling.
        scroller.fling(lastX, lastY, velocityX, velocityY, -Integer.MAX_VALUE, Integer.MAX_VALUE, -Integer.MAX_VALUE,
                Integer.MAX_VALUE);

        owner.view.getContext();
        CalcViewerActivity.requestFrame();
        // The first step is dispatched at once, without waiting for the requested frame.
        updateScroll();
    }

    /**
     * Start a animated scrolling that has destination X and Y as the given.
     * <p>
     * The duration is always 600ms; the given duration is not used.
     * </p>
     * 
     * @param animatingObject
     *            the object of the {@link ScrollAnimator} events
     * @param dstX
     *            the destination x
     * @param dstY
     *            the destination y
     */
    public final void startScroll(final Object animatingObject, final int dstX, final int dstY, final int duration) {
        this.target = animatingObject;

        this.lastX = owner.scrollOffsetX[1];
        this.lastY = owner.scrollOffsetY[1];

        final int srcX = this.lastX;
        final int srcY = this.lastY;

        final int dX = dstX - srcX;
        final int dY = dstY - srcY;

        // On right-to-left sheets the horizontal delta is negated. For example, src 100 and dst
        // 160 scroll by -60.
        final int offsetX = owner.view.getBook().getActiveSheet().isRightToLeft() ? -dX : dX;
        final int offsetY = dY;

        // The duration is fixed at 600 ms; the duration argument is not used.
        this.scroller.startScroll(srcX, srcY, offsetX, offsetY, 600);

        owner.view.getContext();
        CalcViewerActivity.requestFrame();
        updateScroll();
    }

    public final boolean isScrolling() {
        return !this.scroller.isFinished();
    }

    /**
     * Stop any animate-scrolling.
     */
    public final void stop() {
        // flingFinished is sent even if no scroll was running.
        scroller.forceFinished(true);
        notifyFlingFinished();
    }

    /**
     * Updates the animated scroll progress.
     */
    public final void updateScroll() {
        final Scroller scroller = ScrollAnimator.this.scroller;
        scroller.computeScrollOffset();

        final int x = scroller.getCurrX();
        final int y = scroller.getCurrY();

        // Deltas are taken from lastX/lastY, which are advanced below. For example, lastX 100 and
        // currX 130 give dx 30, and the next step starts from 130.
        final int dx = x - lastX;
        final int dy = y - lastY;

        final Point degree = new Point(dx, dy);
        CVMutableEvent event = CVMutableEvent.obtain(target, "movedBy", null, degree);
        owner.view.propertyChange(event);
        event.recycle();

        lastX = x;
        lastY = y;

        if (scroller.isFinished()) {
            notifyFlingFinished();
        }
    }

    @Override
    public final void run() {
        updateScroll();
        // A new frame is requested only while the scroll is still unfinished.
        if (!scroller.isFinished()) {
            owner.view.getContext();
            CalcViewerActivity.requestFrame();
        }
    }
}
