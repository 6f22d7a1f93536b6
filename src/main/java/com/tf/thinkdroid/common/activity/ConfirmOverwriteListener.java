/*
 * Handles the positive button of the overwrite prompt: it clears overwriteDialogShowing and runs
 * the activity's copyTask on the thread pool with the Uri captured when the dialog was built.
 */
package com.tf.thinkdroid.common.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;

final class ConfirmOverwriteListener implements DialogInterface.OnClickListener {
    final SaveToSdcardActivity activity;
    final Uri uri;

    ConfirmOverwriteListener(SaveToSdcardActivity activity, Uri uri){
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.overwriteDialogShowing = false;
        // copyTask is the CopyFilesTask built in SaveToSdcardActivity.onClick before the dialog
        // appeared. An AsyncTask can be executed only once.
        activity.copyTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, uri);
    }
}
