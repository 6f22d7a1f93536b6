package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.provider.RecentFilesProvider;

import java.io.File;
import java.util.Date;

/**
 * Registers files in the recent files list.
 */
public final class RecentFileRegistrar {
	
    /**
     * Adds a file to recent files.
     * @param context A context object.
     * @param path A path to the file to be added.
     */
	public static void addToRecent(Activity context, String path) {
		if(DebugLog.isDebugEnabled())
			Log.d("AndroidSaveAction", "processDocumentExportResult ADDTO_RECENT");
        
		// Nothing is recorded when the path does not exist: both the provider insert and the
		// service request are skipped.
		File commandFile = new File(path);
		
		if(commandFile.exists()) {
			try {
				ContentValues values = new ContentValues();
				values.put("state", Integer.valueOf(1));
				values.put("name", commandFile.getName());
				
				String size;
				if(commandFile == null) {
					size = context.getString(R.string.directory);
				} else {
					if (commandFile.isDirectory()) {
						size = context.getString(R.string.directory);
					} else {
						size = Formatter.formatFileSize(context, commandFile.length());
					}
				}
				
				// Description is the size label, then ", ", then the formatted modification time.
				// Directories show the directory string in place of a size.
				String sizeDate = new StringBuilder().append(size).append(", ").append(AndroidUtils.formatDateTime(context, new Date(commandFile.lastModified()))).toString();
				values.put("description", sizeDate);
				values.put("file_path", commandFile.getPath());
				values.put("file_size", Long.valueOf(commandFile.length()));
				values.put("modify_date", Long.valueOf(commandFile.lastModified()));
				
				ContentResolver resolver = context.getContentResolver();
				// Observers of the recent list are notified after the insert so they can requery.
				// Any failure here, such as a missing provider, is only logged and does not stop
				// the service request below.
				resolver.insert(RecentFilesProvider.getContentUri(context), values);
				resolver.notifyChange(RecentFilesProvider.getContentUri(context), null);
			} catch (Exception e) {
				// ignore. recent file related features are not supported.
				Log.d("ActionUtils", "no content provider found", e);
			}
			
			// The service request is made independently of the provider insert, with the file
			// passed as a file: URI in the intent data.
			try {
				Intent serviceIntent = new Intent();
				serviceIntent.setAction("com.tf.intent.action.ADDTO_RECENT");
				/**
				 * In release builds, restrict the intent to this package.
				 */
				if(!DebugLog.isDebugEnabled()) {
					serviceIntent.setPackage(context.getPackageName());
				}
				serviceIntent.setData(Uri.fromFile(new File(path)));
				context.startService(serviceIntent);
			} catch (Exception e) {
				// ignore. recent file related features are not supported.
				Log.d("ActionUtils", "no service found", e);
			}
		}
	}
}
