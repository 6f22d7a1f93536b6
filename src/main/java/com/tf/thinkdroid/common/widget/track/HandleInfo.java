package com.tf.thinkdroid.common.widget.track;

import android.graphics.RectF;

/**
 * The handles of one selected shape: its bounds and angle, whether it is flipped, whether it is
 * a connector (a line with two end handles) and whether it may turn.
 */
public class HandleInfo {
    public RectF bounds;
    public float angle;
    public boolean flipH;
    public boolean flipV;
    public boolean connector;
    public boolean rotatable;
}
