/*
 * Runs on the activity's handler after an export fails: it closes and clears the shared progress
 * dialog, then shows the save-failed message. The listener's context must be a TFActivity, or the
 * cast fails.
 */
package com.tf.thinkdroid.common.app;

import com.tf.thinkdroid.amlite.R;

final class ExportFailedTask implements Runnable {
	final ImportExportListener outer;
	
	ExportFailedTask(ImportExportListener outer) {
		this.outer = outer;
	}
	
	@Override
	public final void run() {
		if (outer.progressDialog != null && outer.progressDialog.isShowing()) {
			outer.progressDialog.dismiss();
			outer.progressDialog = null;
		}

		((TFActivity) outer.context).showMessage(outer.context.getString(R.string.msg_failed_to_save));
	}
}
