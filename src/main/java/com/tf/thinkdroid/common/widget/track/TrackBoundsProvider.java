package com.tf.thinkdroid.common.widget.track;

import android.graphics.RectF;

/**
 * What a tracker tracks: finds targets at a point and gives and changes their bounds and angle.
 */
public interface TrackBoundsProvider {
    Object findTargetAt(float x, float y);

    void rotateTarget(Object target, float startAngle, float angle);

    RectF getBounds(Object target);

    float getAngle(Object target);

    boolean isFlipped(Object target);
}
