package com.tf.thinkdroid.common.widget.track;

import android.graphics.RectF;

import com.tf.drawing.IShape;

/**
 * The shapes a selection tracker works on: which shape is at a point, its bounds and angle,
 * whether it may turn, and turning it.
 */
public interface TrackHandler {
    Object hitTest(float x, float y);

    RectF getShapeBounds(Object shape);

    float getAngle(Object shape);

    boolean isRotatable(Object shape);

    void applyRotation(IShape shape, float degree, float snappedDegree);
}
