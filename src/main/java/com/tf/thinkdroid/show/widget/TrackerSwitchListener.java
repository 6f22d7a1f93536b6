package com.tf.thinkdroid.show.widget;

import com.tf.thinkdroid.common.widget.track.TrackDrawable;

/**
 * Told when a slide view switches from one of its trackers to another.
 */
public interface TrackerSwitchListener {
    void onSlideSelected(TrackDrawable clearedTracker, TrackDrawable newTracker);
}
