/*
 * Handles the negative button of the overwrite prompt by clearing
 * SaveToSdcardActivity.overwriteDialogShowing, so onSaveInstanceState stops recording the dialog
 * as open and the prepared copy is never started.
 */
package com.tf.thinkdroid.common.activity;

import android.content.DialogInterface;

final class CancelOverwriteListener implements DialogInterface.OnClickListener {
    final SaveToSdcardActivity activity;

    CancelOverwriteListener(SaveToSdcardActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.overwriteDialogShowing = false;
    }
}
