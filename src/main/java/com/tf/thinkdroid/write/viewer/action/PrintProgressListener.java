/*
 * Shows a progress dialog naming the document while printing is being prepared, and dismisses it
 * when the task delivers a result or is cancelled.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.app.ProgressDialog;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.concurrent.EmptyTaskListener;
import com.tf.thinkdroid.common.widget.MessageProgressDialog;
import com.tf.thinkdroid.write.WriteActivity;

final class PrintProgressListener extends EmptyTaskListener {
    final PrintAction owner;
    /**
     * Created in onStart; onResult and onCancel dismiss it, so they depend on onStart having run
     * first.
     */
    private ProgressDialog progressDialog;

    PrintProgressListener(PrintAction printAction) {
        this.owner = printAction;
    }

    public void onStart() {
        WriteActivity activity = this.owner.getWriteActivity();
        // The message is filled in with the document name taken from the activity's document
        // context.
        String message = activity.getString(R.string.msg_print_prepare, new Object[]{DocumentContext.get(activity.getDocument2()).getDocumentName()});
        this.progressDialog = new MessageProgressDialog(activity);
        this.progressDialog.setMessage(message);
        this.progressDialog.setTitle(R.string.app_name);
        this.progressDialog.show();
    }

    /**
     * Progress updates are ignored; the dialog keeps its fixed message until dismissed.
     */
    public void onProgress(Object[] values) {
    }

    @Override
    public void onResult(Object result) {
        this.progressDialog.dismiss();
    }

    public void onCancel() {
        this.progressDialog.dismiss();
    }
}
