/*
 * Lets callers react when a service list load starts and when it finishes.
 */
package com.tf.thinkdroid.drive.task;

public interface ListLoadListener {
    public void onLoadStart();

    public void onLoadFinish();
}
