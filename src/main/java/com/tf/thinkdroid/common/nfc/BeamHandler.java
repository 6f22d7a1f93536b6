package com.tf.thinkdroid.common.nfc;

import android.app.Activity;

/**
 * What an activity hands to Android Beam; a device's handler is loaded by class name from
 * BaseConfig.beamHandlerClass and has a public (Activity) constructor.
 */
public abstract class BeamHandler {

    private final Activity activity;

    public BeamHandler(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
