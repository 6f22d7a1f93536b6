package com.tf.thinkdroid.show.widget;

import android.view.MotionEvent;

/**
 * Callback that receives touch events.
 */
public interface TouchInterceptor {
    /**
     * Called when a touch event is dispatched.
     * 
     * @param ev The MotionEvent object containing full information about the
     *            event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    public boolean interceptTouch(MotionEvent ev);
}
