package com.tf.thinkdroid.drive.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;

/**
 * Factory for progress dialogs that show the shared processing message.
 */
public final class ProgressDialogs {
    /**
     * Create a progress dialog
     * 
     * @param context		the context to create the progress dialog
     * @return				a newly created progress dialog
     */
    public static ProgressDialog createProgressDialog(Context context)
    {
        ProgressDialog progressDialog;

        //
        // Create the progress dialog
        //
        progressDialog = new ProgressDialog(context);

        // set the message
        progressDialog.setMessage(context.getString(R.string.msg_processing));

        // keep the dialog open on outside touches
        progressDialog.setCanceledOnTouchOutside(false);

        // Only outside touches are ignored; the dialog keeps its default cancel behaviour
        // otherwise.
        return progressDialog;
    }

    /**
     * Create a progress dialog fragment
     * 
     * @return Progress dialog fragment
     */
    public static ProgressDialogFragment createProgressDialogFragment() {
        ProgressDialogFragment progressDialogFragment;

        //
        // Create the progress dialog fragment.
        //
        progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment = new ProgressDialogFragment();

        // Every call returns a new fragment, so nothing is shared between callers.
        return progressDialogFragment;
    }

}
