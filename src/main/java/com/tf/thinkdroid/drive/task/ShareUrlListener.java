/*
 * Callbacks of ShareUrlTask: onStart before the work, onResult with the link or null.
 */
package com.tf.thinkdroid.drive.task;

public interface ShareUrlListener {

    public abstract void onResult(String url);

    public abstract void onStart();
}
