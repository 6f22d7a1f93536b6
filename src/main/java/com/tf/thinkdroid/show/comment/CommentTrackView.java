/*
 * Keeps one selected comment as the tracker's target, draws it through the slide view's renderer
 * and drives a CommentUIManager popup from touches. trackRect holds the target's bounds at the
 * current zoom and is recomputed when the target changes or refresh runs. onDown records whether a
 * press landed inside the already selected comment (state 1) or hit-tests for a new target, and
 * onActionUp opens the popup only after such an inside press. setListener must be called before
 * refresh, notifyChanged or onActionUp, which use listener without a null check.
 */
package com.tf.thinkdroid.show.comment;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tf.show.doc.ShowComment;
import com.tf.thinkdroid.common.widget.track.TrackerBase;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.TouchInterceptor;

/**
 * Tracker that draws the selected comment and hit-tests touches on comments.
 */
public final class CommentTrackView extends TrackerBase implements TouchInterceptor {

    public CommentTrackView(final ShowActivity activity, final CommentHitTester hitTester) {
        super(activity);
        this.activity = activity;
        this.hitTester = hitTester;

        trackRect = new RectF();
        selectionRect = new RectF();
    }

    @Override
    public final void clear() {
        super.clear();
        setState(0);
    }

    @Override
    public final void refresh() {
        super.refresh();
        updateBounds((ShowComment) target);
        final CommentUIManager manager = listener;
        final RectF rect = trackRect;
        if (manager.shown) {
            // The posted task gets a copy because trackRect can be recomputed before it runs;
            // target, in contrast, is read when the task runs.
            final RectF newRect = new RectF(rect);
            activity.postOnUi(new Runnable() {
                @Override
                public void run() {
                    manager.show(newRect, (ShowComment) target);
                }
            });
        }
    }

    @Override
    public final void notifyChanged(final Object oldComment, final Object newComment) {
        super.notifyChanged(oldComment, newComment);
        updateBounds((ShowComment) newComment);
        // Any open popup is closed first and reopened only for a non-null new comment.
        listener.hide();
        if ((ShowComment) newComment != null) {
            listener.show(trackRect, (ShowComment) newComment);
        }
    }

    private void updateBounds(final ShowComment comment) {
        RectF bounds = null;
        if (comment != null) {
            CommentHitTester tester = hitTester;

            bounds = CommentBounds.getCommentBounds(comment, null, tester.slideView.getZoomFactor());
        }
        // A null result, like a null comment, collapses trackRect to an empty rectangle at the
        // origin.
        if (bounds == null) {
            setTrackBounds(0, 0, 0, 0);
        } else {
            setTrackBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    public final void setListener(CommentUIManager listener) {
        this.listener = listener;
    }

    @Override
    public final void draw(final Canvas canvas) {

        final ShowComment comment = (ShowComment) target;
        if (null != comment) {

            canvas.save();

            // The catch lets restore run even when drawing throws.
            try {
                final RectF rect = trackRect;
                hitTester.slideView.getCommentRenderer()
                        .drawComment(canvas, comment, rect);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            canvas.restore();
        }
    }

    @Override
    public final boolean onActionUp(final MotionEvent e) {
        switch (state) {
        case 1:
            // tapped inside the selected comment
            if (! listener.shown) {
                listener.show(trackRect, (ShowComment) target);
            }

            break;
        default:
            break;
        }
        // The state is cleared on every release, so each press must reach state 1 again in onDown.
        setState(0);
        return true;
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDown(final MotionEvent e) {

        // Trace: with no selection, a press on comment A makes A the target with state 0 and
        // onActionUp does nothing; a second press inside A sets state 1 and its release opens the
        // popup.
        boolean state = false;
        // Touches are handled only while ink annotations are shown; otherwise they pass through.
        if (activity.isInkAnnotationsShown()) {
            state = false;
            if ((ShowComment) target != null) {
                if (trackRect.contains(e.getX(), e.getY())) {
                    state = true;
                }
            }
            if (! state) {
                // A press outside all comments passes null to setTarget.
                setTarget(hitTester.findCommentAt(e.getX(), e.getY()));
            }
            setState(state ? 1 : 0);
            // Consumes the gesture only when a comment is selected after the press.
            return target != null;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2,
            final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean interceptTouch(final MotionEvent e) {
        // Unlike onDown, this ignores whether ink annotations are shown.
        return hitTester.findCommentAt(e.getX(), e.getY()) != null;
    }

    @Override
    public final void setAlpha(final int alpha) {
    }

    @Override
    public final void setColorFilter(final ColorFilter cf) {
    }

    private void setTrackBounds(float left, float top, float right, float bottom) {
        // Inverted edges collapse instead of swapping: left 10 with right 5 gives a zero-width
        // rectangle at x = 10.
        float r = right;
        float b = bottom;
        if (left > r) {
            r = left;
        }
        if (top > bottom) {
            b = top;
        }
        trackRect.set(left, top, r, b);
        invalidateSelf();
    }

    private void setState(int state) {
        // Setting the same state again is a no-op, so selectionRect is not re-copied.
        if (state == this.state) {
            return;
        }
        // selectionRect is a snapshot of trackRect taken when state 1 is entered, emptied on
        // return to 0.
        if (state == 0) {
            selectionRect.setEmpty();
        } else if (state == 1) {
            selectionRect.set(trackRect);
        }
        this.state = state;
    }

    protected ShowActivity activity;
    protected int state;
    protected CommentHitTester hitTester;
    protected CommentUIManager listener;
    protected final RectF selectionRect;
    private final RectF trackRect;
}
