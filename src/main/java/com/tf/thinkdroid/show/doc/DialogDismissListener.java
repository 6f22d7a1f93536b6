/*
 * When the password dialog closes, copies its result into the load task's password and restarts
 * the load, unless the task is marked cancelled.
 */
package com.tf.thinkdroid.show.doc;

import android.content.DialogInterface;

import com.tf.thinkdroid.common.dialog.InputDialog;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    final CancelDialogRunnable parent;

    DialogDismissListener(CancelDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // A dismiss also follows a cancel; this check keeps a cancelled load from being retried
        // with whatever text the dialog held.
        if (!parent.outer.cancelled) {
            InputDialog inputDialog = (InputDialog) dialog;
            parent.outer.password = inputDialog.getResult();
            parent.outer.retry();
        }
    }
}
