/*
 * Supplies the PendingIntent and matching action string used to signal that the app has gone idle.
 */
package com.tf.thinkdroid.common.app;

import android.app.PendingIntent;

public interface IdleIntentSource {
    PendingIntent getIdlePendingIntent();
    String getIdleAction();
}
