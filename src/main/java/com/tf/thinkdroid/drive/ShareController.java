/*
 * Drives the share-link flow for a ShareUrlTask. onStart shows a cancellable progress dialog, but
 * only while the fragment is attached. Cancelling the dialog cancels the task and sets the
 * cancelled flag. onResult dismisses any dialog, and unless the flow was cancelled or the URL is
 * empty, opens a chooser to send the URL as plain text.
 */
package com.tf.thinkdroid.drive;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.task.ShareUrlListener;
import com.tf.thinkdroid.drive.task.ShareUrlTask;
import com.tf.thinkdroid.drive.util.ProgressDialogs;

public final class ShareController implements ShareUrlListener {
    ShareUrlTask task;
    private Context context;
    /**
     * Stays null if onStart ran while the fragment was detached, and is reset to null once
     * dismissed.
     */
    private ProgressDialogFragment progressDialog;
    private Fragment fragment;
    /**
     * Set by the dialog's cancel listener, and suppresses the share chooser when a result still
     * arrives.
     */
    boolean cancelled;

    public ShareController(Context context, Fragment fragment, ShareUrlTask task) {
        this.context = context;
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public final void onStart() {
        if (this.fragment.isAdded()) {
            this.progressDialog = ProgressDialogs.createProgressDialogFragment();
            this.progressDialog.show(this.fragment.getFragmentManager(), ProgressDialogFragment.TAG);
            this.progressDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialog) {
                    task.cancel(true);
                    cancelled = true;
                }
            });
        }
    }

    @Override
    public final void onResult(String url) {
        // The isAdded check avoids dismissing a dialog that is no longer attached.
        if(this.progressDialog != null && this.progressDialog.isAdded()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        
        if (!this.cancelled) {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);

                Intent chooser = Intent.createChooser(intent, this.context.getString(R.string.share));
                // Request code 10 identifies the chooser's result to the fragment.
                this.fragment.startActivityForResult(chooser, 10);
            }
        }
    }
}
