/*
 * Draws selection handles for a slide view's shape. ShapeBounds passes each hit test, bounds,
 * angle and rotation request on to the view's TrackHandler. Setting a target also invalidates the
 * slide view, so the handles redraw at once.
 */
package com.tf.thinkdroid.show.tracker;

import android.graphics.RectF;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.widget.track.TrackBoundsProvider;
import com.tf.thinkdroid.common.widget.track.TrackHandleDrawable;
import com.tf.thinkdroid.common.widget.track.TrackHandler;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.SlideView;

/**
 * Selection handles around the selected shape of a slide view. Taps select the shape under them,
 * through the view's track handler.
 */
public final class ShapeTracker extends TrackHandleDrawable {

    /** Finds and measures the slide's shapes for the handles. */
    private static final class ShapeBounds implements TrackBoundsProvider {
        private final TrackHandler handler;

        ShapeBounds(TrackHandler handler) {
            this.handler = handler;
        }

        @Override
        public Object findTargetAt(float x, float y) {
            return handler.hitTest(x, y);
        }

        @Override
        public void rotateTarget(Object target, float startAngle, float angle) {
            // Rotation applies only to IShape targets that the handler allows to rotate. The angle
            // is passed both raw and rounded, so 44.6 also goes in as 45.
            if (target instanceof IShape && handler.isRotatable(target)) {
                handler.applyRotation((IShape) target, angle, Math.round(angle));
            }
        }

        @Override
        public RectF getBounds(Object target) {
            return handler.getShapeBounds(target);
        }

        @Override
        public float getAngle(Object target) {
            return handler.getAngle(target);
        }

        @Override
        public boolean isFlipped(Object target) {
            IShape shape = (IShape) target;
            // The shape counts as mirrored when exactly one flip is set, since both flips together
            // amount to a half turn.
            return shape.isFlipH() != shape.isFlipV();
        }
    }

    private final SlideView slideView;

    public ShapeTracker(ShowActivity activity, TrackHandler handler, int stemLength, SlideView slideView) {
        // The stem length goes to the base drawable together with a bounds adapter built on this
        // handler.
        super(activity, new ShapeBounds(handler), stemLength);
        this.slideView = slideView;
    }

    public final void setTarget(IShape shape) {
        super.setTarget(shape);
        // The invalidate makes the view redraw the handles around the new target.
        slideView.invalidate();
    }
}
