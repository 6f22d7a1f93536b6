/*
 * Sets the InputDialog's cancelled flag and then forwards the event to the cancel listener the
 * caller registered, if there is one.
 */
package com.tf.thinkdroid.common.dialog;

import android.content.DialogInterface;

final class InputDialogCancelListener implements DialogInterface.OnCancelListener {
    private final InputDialog dialog;

    InputDialogCancelListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    // implements In android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        // InputDialogDismissListener reads this flag to choose between a null result and the typed
        // text, so it has to be set here.
        this.dialog.cancelled = true;
        if (this.dialog.cancelListener != null) {
            this.dialog.cancelListener.onCancel(dialog);
        }
    }
}
