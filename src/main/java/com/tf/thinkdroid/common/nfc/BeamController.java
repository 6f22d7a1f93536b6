package com.tf.thinkdroid.common.nfc;

import android.app.Activity;

import java.util.WeakHashMap;

/**
 * Keeps which {@link BeamHandler} serves Android Beam for each activity.
 */
public final class BeamController {

    private static final WeakHashMap<Activity, BeamHandler> handlers = new WeakHashMap<Activity, BeamHandler>();

    /**
     * Makes handler the one that serves the activity; the message and callback arguments are
     * the platform's own push message and completion callback, which the handler may replace.
     */
    public void register(Object message, BeamHandler handler, Object callback, Activity activity) {
        synchronized (handlers) {
            handlers.put(activity, handler);
        }
    }

    /** The handler serving the activity, or null. */
    public static BeamHandler getHandler(Activity activity) {
        synchronized (handlers) {
            return handlers.get(activity);
        }
    }
}
