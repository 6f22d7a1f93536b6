package com.tf.thinkdroid.show.text;

/**
 * Stroke settings of a text style's border or line: width, caps, joins and dash pattern.
 */
public final class StrokeStyle {
    public float width = 1.0f;
    public StrokeCap cap;
    public StrokeJoin join;
    public float miterLimit = 10.0f;
    public float[] dashIntervals;
    public float dashPhase;
}
