/*
 * Turns gestures into ShowSlidingDrawer state and offsets. onDown arms a READY drawer and shows
 * its content. onScroll sets the state to TRACKING and moves the content by a drag offset clamped
 * to its size. onFling and onSingleTapUp post the drawer's slideRunnable. The listener and the
 * drawer share state, touchOffset and offsetX/offsetY, and onDown must come first: it zeroes this
 * listener's accumulated offsets.
 */
package com.tf.thinkdroid.show.common.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.show.common.view.ShowSlidingDrawer.State;

final class SlidingDrawerGestureListener implements GestureDetector.OnGestureListener {
    /**
     * Total drag since the last onDown, in pixels, before clamping; setOffset can seed it.
     */
    float offsetY;
    float offsetX;

    private final ShowSlidingDrawer drawer;
    
    SlidingDrawerGestureListener(ShowSlidingDrawer drawer) {
        this.drawer = drawer;
    }
    
    public final void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    
    @Override
    public final boolean onDown(MotionEvent e) {
        offsetY = 0;
        offsetX = 0;
        // Only a READY drawer accepts a new gesture; for any other state onDown returns false and
        // changes nothing.
        if (drawer.state == State.READY) {
            drawer.state = State.READY_TO_ANIMATE;
            // Records whether the content was visible before the gesture; a closed drawer's
            // content is made visible at once so it can be dragged into view.
            drawer.opened = drawer.content.getVisibility() == View.VISIBLE;
            if (!drawer.opened) {
                drawer.content.setVisibility(View.VISIBLE);
                drawer.handle.setBackgroundDrawable(null);
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        drawer.state = State.MOVING;
        // The fling velocity along the drawer's axis (vertical == 1 means y) is left in
        // touchOffset for slideRunnable.
        drawer.touchOffset = drawer.vertical == 1 ? velocityY : velocityX;
        drawer.post(drawer.slideRunnable);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        // Do nothing
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        drawer.state = State.TRACKING;
        float newOffsetX = 0, newOffsetY = 0;

        if (drawer.vertical == 1) {
            // distanceY is the movement since the previous scroll event, so subtracting it
            // accumulates the drag; e.g. two events of distanceY 10 give offsetY -20.
            offsetY -= distanceY;
            if (drawer.orientation == 0) {
                // Orientation 0 allows only upward offsets; with contentHeight 300, an offsetY of
                // -350 clamps to -300 and +40 clamps to 0.
                newOffsetY = drawer.clamp(offsetY, -drawer.contentHeight, 0);
            } else {
                newOffsetY = drawer.clamp(offsetY, 0, drawer.contentHeight);
            }
        } else {
            offsetX -= distanceX;

            if (drawer.orientation == 2) {
                newOffsetX = drawer.clamp(offsetX, -drawer.contentWidth, 0);
            } else {
                newOffsetX = drawer.clamp(offsetX, 0 , drawer.contentWidth);
            }
        }

        // The drawer is redrawn only when the clamped offset actually changes, so dragging past a
        // limit causes no redraw.
        if (newOffsetX != drawer.offsetX || newOffsetY != drawer.offsetY) {
            drawer.offsetX = newOffsetX;
            drawer.offsetY = newOffsetY;
            drawer.invalidate();
        }
        return true;
    }
    
    @Override
    public final void onShowPress(MotionEvent e) {
        // Do nothing
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        drawer.post(drawer.slideRunnable);
        return true;
    }
}
