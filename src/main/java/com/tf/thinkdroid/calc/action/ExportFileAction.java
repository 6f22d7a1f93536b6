package com.tf.thinkdroid.calc.action;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.calc.CalcController;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.util.CalcLog;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs twice: first without a result code to open the save-as picker, then with the picker's
 * result to copy the document to the chosen path.
 */
public final class ExportFileAction extends CalcController {

	public ExportFileAction(TFActivity activity, int id) {
		super(activity, com.tf.thinkdroid.amlite.R.id.calc_menu_save);
	}

	@Override
	protected void execute(PropertyMap actionArgs) {

		Integer resultCode = getResultCode(actionArgs);

		if (resultCode == null) {
			CalcViewerActivity activity = getCalcActivity();
		    DocumentContext documentContext = DocumentContext.get(activity.getWorkbook());
		    String filePath = documentContext.getFilePath();
			Intent intent = IntentUtils.createSaveAsIntent(filePath, FileUtils.getExtension(filePath), activity, 0);
			// The action's own id is the request code, so the picker result returns here with a
			// result code set.
			IntentUtils.startActivityForResultSafely(activity, intent, getId());

		} else if (resultCode == Activity.RESULT_OK) {
			CalcViewerActivity activity = getCalcActivity();
			Intent field = getActionIntent(actionArgs);
			// The selected_dir extra is used directly as the destination file path.
			String path = field.getStringExtra("selected_dir");
	        ContentResolver resolver = activity.getContentResolver();
            Intent intent = activity.getIntent();
			File toFile = new File(path);
            DocumentContext documentContext = DocumentContext.get(activity.getWorkbook());
			DocumentSession session = documentContext.getDocumentSession();
			// The copy is read from the URI the activity was opened with, through the document's
			// session.
			InputStream is = ((RoBinary) IntentUtils.openRoBinary(resolver, intent.getData(), session)).openStream();
			BufferedOutputStream os = null;
			try {
				// copy file.
				os = new BufferedOutputStream(
						new FileOutputStream(toFile));

				com.seltatec.io.FileUtils.copy(is, os);

				final String message = activity.getString(R.string.calc_message_export_success, toFile
						.getAbsolutePath());
				activity.showMessage(message);
			} catch (IOException e) {
				CalcLog.e("error on saving document", e);
				final String message = activity.getString(R.string.calc_message_export_failed);
				activity.showMessage(message);
			} finally {
				// Both streams are closed on success and on IOException. Result codes other than
				// OK do nothing.
				com.seltatec.io.FileUtils.close(is);
				com.seltatec.io.FileUtils.close(os);
            }
		}
	}
}
