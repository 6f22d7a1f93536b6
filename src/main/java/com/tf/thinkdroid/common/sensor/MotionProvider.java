package com.tf.thinkdroid.common.sensor;

import android.app.Activity;

/**
 * Senses device motion for a {@link MotionHandler}. This base senses nothing; a device's provider
 * is loaded by class name from BaseConfig.motionProviderClass and has a public (Activity)
 * constructor.
 */
public class MotionProvider {

    protected final Activity activity;
    protected MotionHandler handler;

    public MotionProvider(Activity activity) {
        this.activity = activity;
    }

    public void setMotionHandler(MotionHandler handler) {
        this.handler = handler;
    }

    public MotionHandler getMotionHandler() {
        return handler;
    }
}
