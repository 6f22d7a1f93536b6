/*
 * Reacts to the password dialog being cancelled by cancelling the load task with interruption and
 * then closing its activity.
 */
package com.tf.thinkdroid.show.doc;

import android.content.DialogInterface;

import com.tf.thinkdroid.show.ShowActivity;

/**
 * Listens the dialog is cancelled.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final DocumentLoadTask task;

    /**
     * The constructor.
     * 
     * @param task
     *            The DocumentLoadTask.
     */
    DialogCancelListener(DocumentLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel(true);
        ((ShowActivity)task.activity).finish();
    }
}
