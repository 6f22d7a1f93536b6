package com.tf.thinkdroid.common.sensor;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Reacts to what a {@link MotionProvider} senses: the way the device is held and motion gestures.
 * Each callback does nothing and handles nothing until a viewer overrides it.
 */
public abstract class MotionHandler {

    protected final Activity activity;

    public MotionHandler() {
        this(null);
    }

    public MotionHandler(Activity activity) {
        this.activity = activity;
    }

    protected boolean onLongPress(MotionEvent event) {
        return false;
    }

    protected boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    protected void onSetToVertical() {
    }

    protected void onSetToHorizontal() {
    }

    protected void onSetToFlatOnScreenUp() {
    }

    protected void onSetToFlatOnScreenDown() {
    }

    protected void onSetToInclined() {
    }

    protected void onSetToUpsideDown() {
    }
}
