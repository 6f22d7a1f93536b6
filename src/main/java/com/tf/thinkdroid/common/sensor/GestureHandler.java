package com.tf.thinkdroid.common.sensor;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler a gesture detector posts its work to, on the looper it was given.
 */
public class GestureHandler extends Handler {
    public GestureHandler(Looper looper) {
        super(looper);
    }
}
