/*
 * Callbacks of UpgradeToProTask: onStart first, then onResult with success and mimeType.
 */
package com.tf.thinkdroid.drive.task;

public interface UpgradeListener {
    public abstract void onResult(boolean succeed, String mimeType);

    public abstract void onStart();
}
