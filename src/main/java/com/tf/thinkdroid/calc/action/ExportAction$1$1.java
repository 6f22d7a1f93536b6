/*
 * Runnable that cancels the owner's export task, both the task and its printing, then dismisses
 * the owner's progress dialog.
 */
package com.tf.thinkdroid.calc.action;

final class ExportAction$1$1 implements Runnable {
    final ExportAction$1 dialog;

    ExportAction$1$1(ExportAction$1 exportDialog) {
        dialog = exportDialog;
    }

    @Override
    public final void run() {
        dialog.owner.exportTask.cancel(true);
        dialog.owner.exportTask.cancelPrinting(true);
        dialog.owner.progressDialog.dismiss();
    }
}
