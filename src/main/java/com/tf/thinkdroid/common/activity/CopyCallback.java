package com.tf.thinkdroid.common.activity;

/**
 * Told by CopyFilesTask when its copy starts and ends.
 */
interface CopyCallback {
    void onTaskStarted();

    void onTaskFinished();
}
