/*
 * Opens the file behind a search result. doInBackground takes the last path segment of the
 * intent's data URI as a row id and looks up that row's "_data" path in SearchableFilesProvider.
 * It deletes the row if the path is empty or the file no longer exists, returning the File or
 * null. onPostExecute shows a dialog for a directory or launches a chooser to view a regular file.
 * For a directory the activity finishes only when the dialog is cancelled; otherwise it finishes
 * at once.
 */
package com.tf.thinkdroid.common.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.provider.SearchableFilesProvider;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.OfficeFormats;

import java.io.File;

final class OpenSearchResultTask extends AsyncTask {
	final SearchableResultActivity activity;
	private Context context;

	public OpenSearchResultTask(SearchableResultActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	protected final Object doInBackground(Object[] intents) {
		// Only the first intent is used.
		Intent intent = ((Intent[])intents)[0];
		String type = intent.getData().getLastPathSegment();

		Uri sUri = SearchableFilesProvider.CONTENT_URI;
		String selection = "_id=?";
		String[] selectionArgs = new String[]{type};
		Cursor c = activity.getContentResolver().query(sUri, null, selection, selectionArgs, (String)null);
		String filepath = null;
		if(c != null) {
			// The path is read only when exactly one row matches; zero or several rows leave
			// filepath null, and every row with that id is then deleted.
			if(c.getCount() == 1) {
				c.moveToFirst();
				filepath = c.getString(c.getColumnIndexOrThrow("_data"));
			}

			c.close();
		}

		File file;
		if(TextUtils.isEmpty(filepath)) {
			// Removing the stale row keeps later searches from offering a file that cannot be
			// opened.
			this.activity.getContentResolver().delete(sUri, selection, selectionArgs);
			file = null;
		} else {
			File f = new File(filepath);
			if(!f.exists()) {
				this.activity.getContentResolver().delete(sUri, selection, selectionArgs);
				file = null;
			} else {
				file = f;
			}
		}

		return file;
	}

	protected final void onPostExecute(Object filepath) {
		File file = (File)filepath;
		if(file != null) {
			if(file.isDirectory()) {
				AlertDialog dialog = (new AlertDialog.Builder(this.context)).setTitle(this.activity.getString(R.string.view)).setMessage("directory").setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						activity.finish();
					}
				}).create();
				dialog.show();
				// Returning here skips the finish below; the dialog's cancel listener finishes the
				// activity instead.
				return;
			} else {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.fromFile(file));
				String ext = FileUtils.getExtension(file);
				// Office documents are limited to this app's own package unless debug logging is
				// on, so the chooser lists only this app's viewers for them.
				if(OfficeFormats.isOfficeDocument(ext) && !DebugLog.isDebugEnabled()) {
					intent.setPackage(this.context.getPackageName());
				}

				String title = this.activity.getString(R.string.view);
				Intent chooser = Intent.createChooser(intent, title);
				IntentUtils.startActivitySafely(this.activity, chooser);
			}
		}

		activity.finish();
	}
}
