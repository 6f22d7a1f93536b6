/*
 * Progress dialog that keeps links to its owning ExportAction and to the viewer activity, so a
 * back press can reach the export task.
 */
package com.tf.thinkdroid.calc.action;

import android.app.ProgressDialog;
import android.content.Context;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Progress dialog of the export action; the back key cancels the export.
 */
final class ExportAction$1 extends ProgressDialog {

    final ExportAction owner;
    final CalcViewerActivity activity;
    

    ExportAction$1(ExportAction exportAction, Context context, CalcViewerActivity activity) {
        super(context);
        this.owner = exportAction;
        this.activity = activity;
    }

    @Override
    public final void onBackPressed() {
        // The cancellation goes through runOnUiThread, which runs it at once if already on the UI
        // thread, so the dismissal happens on that thread.
        activity
                .runOnUiThread(new ExportAction$1$1(this));
    }
}
