/*
 * Runs on the activity's handler after the export listener reports success, so it must not be
 * posted before the progress dialog exists. It dismisses the dialog only if it is still showing
 * and clears the shared field either way, so that later tasks see null.
 */
package com.tf.thinkdroid.common.app;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.amlite.R;

/**
 * Posted after a successful export. It dismisses the progress dialog and, for local files,
 * reports where the document went.
 */
final class ExportCompleteTask implements Runnable {
	final ImportExportListener outer;
	final DocumentContext documentContext;
	final String path;
	final String displayName;
	final TFActivity activity;
	
	ExportCompleteTask(ImportExportListener outer, DocumentContext documentContext,
			String path, String displayName, TFActivity activity) {
		this.outer = outer;
		this.documentContext = documentContext;
		this.path = path;
		this.displayName = displayName;
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (outer.progressDialog != null && outer.progressDialog.isShowing()) {
			outer.progressDialog.dismiss();
			outer.progressDialog = null;
		}

		// Online files get no message at all.
		if (!documentContext.isOnlineFile()) {
			String message = path;

			// For board files the display name replaces the raw path, since that is what the user
			// saw.
			if (documentContext.isBoardFile()) {
				message = displayName;
			}

			activity.showMessage(String.format(activity.getString(R.string.msg_saved_to),
					message));
		}
	}
}
