/*
 * Turns a navigator state change into a slide change on the activity. It passes the new and old
 * slide indices along with the event's direction and transition flags.
 */
package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.event.SlideArrangeListener;
import com.tf.thinkdroid.show.event.StateChangeEvent;

/**
 * Shows the slide the navigator moved to.
 */
final class ShowSlideListener implements SlideArrangeListener {
    private final ShowActivity activity;

    ShowSlideListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(StateChangeEvent e) {
        // An event is ignored unless both its old and new states are Integer indices, so other
        // state kinds pass through without effect.
        if (e.getNewState() instanceof Integer && e.getOldState() instanceof Integer) {
            int newIndex = ((Integer) e.getNewState()).intValue();
            int oldIndex = ((Integer) e.getOldState()).intValue();
            activity.onSlideChanged(newIndex, oldIndex, e.isHorizontalDirection(), e.isTransition());
        }
    }
}
