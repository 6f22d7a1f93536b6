package com.tf.thinkdroid.common.widget.track;

/**
 * Told when a tracker's target changes.
 */
public interface TrackChangeListener {
    void onTrackChanged(Object oldTarget, Object newTarget);
}
