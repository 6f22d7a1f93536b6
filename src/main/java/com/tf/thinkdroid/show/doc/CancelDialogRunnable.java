/*
 * Shows a password input dialog in encrypted mode for a document load that needs one. Cancelling
 * the dialog goes to DialogCancelListener, which stops the load. Dismissing it goes to
 * DialogDismissListener, which hands the typed text to the load task and retries.
 */
package com.tf.thinkdroid.show.doc;

import com.tf.thinkdroid.common.dialog.InputDialog;
import com.tf.thinkdroid.show.ShowActivity;

final class CancelDialogRunnable implements Runnable {
    final DocumentLoadTask outer;

    final ShowActivity activity;

    CancelDialogRunnable(DocumentLoadTask outer, ShowActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputDialog inputDialog = new InputDialog(activity);
        inputDialog.enableEncryptedMode(true);
        inputDialog.setCancelable(true);
        inputDialog.setOnCancelListener(new DialogCancelListener(outer));
        // Android also calls the dismiss listener after a cancel, so the dismiss handler has to
        // check the task's cancelled flag itself.
        inputDialog.setOnDismissListener(new DialogDismissListener(this));
        inputDialog.show();
    }
}
