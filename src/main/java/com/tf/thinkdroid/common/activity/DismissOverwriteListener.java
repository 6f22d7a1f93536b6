/*
 * Clears overwriteDialogShowing when the overwrite prompt is cancelled rather than answered, for
 * example with the back key; outside touches are disabled for that dialog.
 */
package com.tf.thinkdroid.common.activity;

import android.content.DialogInterface;

final class DismissOverwriteListener implements DialogInterface.OnCancelListener {
    final SaveToSdcardActivity activity;

    DismissOverwriteListener(SaveToSdcardActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.overwriteDialogShowing = false;
    }
}
