package com.tf.thinkdroid.drive.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.widget.Toast;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MimeTypes;
import com.tf.thinkdroid.drive.StartViewerActivity;
import com.tf.thinkdroid.manager.file.FileEntry;

import java.io.File;
import java.util.Date;

/**
 * Opens local files: office documents go to the suite's viewers through StartViewerActivity
 * (which hands them to TFLauncherActivity), other files to whatever app views their type.
 */
public final class FileOpener {
	private FileOpener() {
	}

	/** mimeType may be null; it is then taken from the file's extension. */
	public static void open(Context context, File file, String mimeType) {
		String ext = FileUtils.getExtension(file.getName());
		if (mimeType == null && ext != null) {
			mimeType = MimeTypes.getMimeType(ext);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mimeType);
		if (DriveUtils.isOfficeFile(ext)) {
			intent.setClass(context, StartViewerActivity.class);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.msg_invalid_format, Toast.LENGTH_SHORT).show();
		}
	}

	/** The second line of a browse item: its date, and for files also its size. */
	public static String getFileInfo(Context context, FileEntry file, boolean withSize) {
		String info = DriveUtils.formatDateTime(context, new Date(file.getLastModified()));
		if (withSize && !file.isDirectory()) {
			info += ", " + Formatter.formatFileSize(context, file.getSize());
		}
		return info;
	}
}
