package com.tf.thinkdroid.show.common.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the drawer's slide ends, the content stays shown only if the drawer is open, and the drawer
 * is ready for the next gesture.
 */
final class DrawerAnimationListener implements Animation.AnimationListener {
    private final ShowSlidingDrawer drawer;

    DrawerAnimationListener(ShowSlidingDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        drawer.content.setVisibility(drawer.opened ? View.VISIBLE : View.GONE);
        drawer.state = ShowSlidingDrawer.State.READY;
        drawer.updateBackground();
        drawer.invalidate();
    }
}
