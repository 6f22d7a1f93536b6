/*
 * Notified with the new state each time the full-screen flag actually changes.
 */
package com.tf.thinkdroid.common.app;

public interface FullScreenListener {
    void onModeChanged(boolean fullScreen);
}
