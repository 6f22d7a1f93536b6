package com.tf.thinkdroid.common.sensor;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;

/**
 * A device's rear touch panel support, loaded by class name from BaseConfig.rearGestureImpl. A
 * subclass declares a public (Activity, GestureListener, Handler) constructor.
 */
public abstract class RearGestureDetectorImpl {

    public RearGestureDetectorImpl(Activity activity, GestureListener listener, Handler handler) {
    }

    /** Hooks the detector to the device's rear panel. */
    protected abstract void register(Activity activity, GestureListener listener, Handler handler);

    /** Returns true when the event was a rear panel gesture and has been handled. */
    public abstract boolean onTouchEvent(MotionEvent event);
}
