/*
 * Builds and shows the shared save-progress dialog on the activity's handler, and stores it in the
 * listener so the completion or failure task can dismiss it. The message depends on where the file
 * goes: online files get a generic saving text, while local files get the target path or only a
 * file name. The title depends on the activity's id.
 */
package com.tf.thinkdroid.common.app;

import android.app.ProgressDialog;

import com.tf.common.api.Element;
import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.amlite.R;

import java.io.File;

final class ExportProgressTask implements Runnable {
	final ImportExportListener outer;
	final Element document;
	final TFActivity activity;
	final String filePath;
	final boolean useFileName;
	final String displayName;
	
	ExportProgressTask(ImportExportListener outer, Element document,
			TFActivity activity, String filePath, boolean useFileName, String displayName) {
		this.outer = outer;
		this.document = document;
		this.activity = activity;
		this.filePath = filePath;
		this.useFileName = useFileName;
		this.displayName = displayName;
	}
	
	@Override
	public final void run() {
		String message = "";

		// Online documents never show a local path.
		if (DocumentContext.get(document).isOnlineFile()) {
			message = activity.getString(R.string.msg_saving_general);
		} else {
			String path = filePath;

			// useFileName receives openAfterSave from the listener, which picks between the short
			// name and the full path. For example, with a null displayName,
			// "/sdcard/docs/report.docx" becomes "report.docx".
			if (useFileName) {
				if (displayName == null) {
					File f = new File(path);
					path = f.getName();
				} else {
					path = displayName;
				}
			}

			message = String.format(activity.getString(R.string.msg_saving), path);
		}

		// Assigned to the listener's field before it is shown, so completion and failure tasks can
		// find it and dismiss it.
		outer.progressDialog = new ExportProgressDialog(this, activity);

		outer.progressDialog.setCanceledOnTouchOutside(false);
		outer.progressDialog.setIndeterminate(true);
		outer.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Cancelable, but ExportProgressDialog overrides back to show a message, and touches
		// outside are ignored, so the user cannot close it while the save runs.
		outer.progressDialog.setCancelable(true);
		outer.progressDialog.setMessage(message);
		
		// 2: write, 1: calc, 3: show
		if(activity.getId() == 2){
			outer.progressDialog.setTitle(R.string.tfwrite);
		} else if(activity.getId() == 1){
			outer.progressDialog.setTitle(R.string.tfcalc);
		} else if(activity.getId() == 3){
			outer.progressDialog.setTitle(R.string.tfshow);
		}
		
		// For an id other than 1, 2 or 3, the dialog is shown with no title.
		outer.progressDialog.show();
	}
}
