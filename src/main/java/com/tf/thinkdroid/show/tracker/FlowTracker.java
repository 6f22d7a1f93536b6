package com.tf.thinkdroid.show.tracker;

import com.tf.thinkdroid.common.widget.track.TrackHandleDrawable;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Selection handles around the shape selected in the flow view.
 */
public final class FlowTracker extends TrackHandleDrawable {
    public FlowTracker(ShowActivity activity, FlowTrackAdapter adapter) {
        super(activity, adapter);
    }
}
