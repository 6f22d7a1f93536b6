package com.tf.thinkdroid.show.common.view;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Ends a gesture on the drawer's handle: the content slides the rest of the way open or shut. A
 * tap toggles the drawer; a drag or fling opens it when it went past half the content's size in
 * the opening direction.
 */
final class DrawerSlideTask implements Runnable {
    private final ShowSlidingDrawer drawer;

    DrawerSlideTask(ShowSlidingDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void run() {
        ShowSlidingDrawer d = drawer;
        boolean vertical = d.vertical == 1;
        int length = vertical ? d.contentHeight : d.contentWidth;
        int sign = (d.orientation == 2 || d.orientation == 0) ? -1 : 1;
        // the content's offset from its open position when the gesture ended
        float from;
        boolean open;
        if (d.state == ShowSlidingDrawer.State.TRACKING || d.state == ShowSlidingDrawer.State.MOVING) {
            float offset = vertical ? d.offsetY : d.offsetX;
            float moved = d.opened ? Math.abs(offset) : length - Math.abs(offset);
            from = d.opened ? offset : sign * length + offset;
            if (d.state == ShowSlidingDrawer.State.MOVING && d.touchOffset != 0) {
                // a fling towards the opening side opens
                open = Math.signum(d.touchOffset) != sign;
            } else {
                open = moved < length / 2f;
            }
        } else {
            from = d.opened ? 0 : sign * length;
            open = !d.opened;
        }
        float to = open ? 0 : sign * length;
        d.offsetX = 0;
        d.offsetY = 0;
        d.state = ShowSlidingDrawer.State.ANIMATING;
        Animation animation = vertical ? new TranslateAnimation(0, 0, from, to)
                : new TranslateAnimation(from, to, 0, 0);
        animation.setDuration(d.duration);
        if (d.interpolator != null) {
            animation.setInterpolator(d.interpolator);
        }
        d.opened = open;
        animation.setAnimationListener(d.animationListener);
        d.content.startAnimation(animation);
        d.invalidate();
    }
}
