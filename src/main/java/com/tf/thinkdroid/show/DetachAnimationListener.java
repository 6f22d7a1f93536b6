package com.tf.thinkdroid.show;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Ends the outgoing slide view's animation: once it has run, the container stops drawing the
 * removed view.
 */
final class DetachAnimationListener implements Animation.AnimationListener {
    private final ViewGroup parent;

    DetachAnimationListener(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.post(new Runnable() {
            public void run() {
                parent.clearDisappearingChildren();
            }
        });
    }
}
