/*
 * Cancels the download task, interrupting its thread, when the progress dialog is cancelled, and
 * then drops its reference to the task.
 */
package com.tf.thinkdroid.drive.task;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final DownloadTask owner;
    private DownloadTask task;

    ProgressCancelListener(DownloadTask downloadTask, DownloadTask task) {
        this.owner = downloadTask;
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The download loop checks isCancelled before each read, so it stops after the current
        // chunk.
        task.cancel(true);
        task = null;
    }
}
