package com.tf.thinkdroid.show;

import com.tf.drawing.ShapeList;
import com.tf.thinkdroid.common.widget.track.TrackDrawable;
import com.tf.thinkdroid.show.event.SlideArrangeListener;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.widget.SlideView;

/**
 * Follows the shape selection: the active slide view's shape tracker is moved to the first
 * selected shape, and the menu is brought up to date.
 */
final class ShowShapeListener implements SlideArrangeListener {
    private final ShowActivity activity;

    ShowShapeListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(StateChangeEvent e) {
        SlideView view = activity.getActiveSlideView();
        if (view != null) {
            TrackDrawable tracker = view.getTracker(0);
            if (tracker != null) {
                ShapeList selected = activity.getCurrentShapeRange();
                Object target = selected.size() > 0 ? selected.takeAt(0) : null;
                if (tracker.getTarget() != target) {
                    tracker.target = target;
                    view.invalidate();
                }
            }
        }
        activity.invalidateOptionsMenu();
    }
}
