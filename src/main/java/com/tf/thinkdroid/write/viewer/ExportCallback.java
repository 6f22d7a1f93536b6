/*
 * Listens to an ExportAsyncTask. On start it shows a horizontal progress dialog on the UI thread,
 * and it updates the dialog's maximum and progress from the task's progress values. On cancel or
 * result it dismisses the dialog and then acts on the result. A Throwable or null result shows a
 * failure toast, and a print stops there. An export not meant for mail is added to the recent-file
 * list. Otherwise the output is shared: a list of page images as one multi-send intent, anything
 * else as the single file at filePath.
 */
package com.tf.thinkdroid.write.viewer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tf.thinkdroid.common.concurrent.EmptyTaskListener;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.RecentFileRegistrar;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the progress of an export and, when it ends, sends the written file(s) or reports the
 * failure.
 */
public final class ExportCallback extends EmptyTaskListener {

    /**
     * Gives access to the activity and to the running task, whose mode decides how the result is
     * handled.
     */
    final ExportTask context;
    final String fileName;
    /**
     * For a single file this is the path that is shared. For page images it is the directory, and
     * the result list is used instead.
     */
    final String filePath;
    final boolean attachToMail;
    /**
     * Created on the UI thread by onStart and set back to null by dismiss.
     */
    private ProgressDialog progressDialog;

    public ExportCallback(ExportTask context, String fileName, String filePath, boolean attachToMail) {
        this.context = context;
        this.fileName = fileName;
        this.filePath = filePath;
        this.attachToMail = attachToMail;
    }

    @Override
    public void onStart() {
        final WriteViewerActivity activity = context.activity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle(R.string.export_to_pdf);
                progressDialog.setMessage(fileName);
                progressDialog.setIndeterminate(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();
            }
        });
    }

    @Override
    public void onProgress(Object... values) {
        // values are {page count, pages done}
        if (progressDialog != null && values != null && values.length > 1) {
            // Both values must be Integers, as ExportAsyncTask publishes them. Updates that arrive
            // before onStart's runnable has created the dialog are dropped.
            progressDialog.setMax(((Integer) values[0]).intValue());
            progressDialog.setProgress(((Integer) values[1]).intValue());
        }
    }

    @Override
    public void onCancel() {
        // A cancel only closes the dialog. Nothing is shared or registered.
        dismiss();
    }

    @Override
    public void onResult(final Object result) {
        final WriteViewerActivity activity = context.activity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                dismiss();
                // A null result counts as a failure, just like the Throwable that ExportAsyncTask
                // returns.
                if (result instanceof Throwable || result == null) {
                    Toast.makeText(activity, com.tf.thinkdroid.amlite.R.string.msg_failed_to_save, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (context.task.getMode() == ExportAsyncTask.MODE_PRINT) {
                    // the print job took the pages; nothing is sent
                    return;
                }
                // When the export is not for mail, the written file is only added to the
                // recent-file list.
                if (!attachToMail) {
                    RecentFileRegistrar.addToRecent(activity, filePath);
                    return;
                }
                Intent intent;
                if (result instanceof ArrayList) {
                    // page images: one attachment per page
                    ArrayList files = (ArrayList) result;
                    // An empty list, e.g. a PNG export cancelled before its first page, sends
                    // nothing.
                    if (files.isEmpty()) {
                        return;
                    }
                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    for (int i = 0; i < files.size(); i++) {
                        uris.add(Uri.fromFile((File) files.get(i)));
                    }
                    intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("image/png");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
                } else {
                    // A File result, such as a PDF or a zip, is shared from filePath rather than
                    // from the result object.
                    intent = IntentUtils.createShareFileIntent(activity, Uri.fromFile(new File(filePath)), fileName);
                }
                IntentUtils.startActivitySafely(activity, intent);
            }
        });
    }

    private void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so later progress calls find no dialog.
        progressDialog = null;
    }
}
