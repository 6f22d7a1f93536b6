package com.tf.thinkdroid.drive.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.format.DateFormat;
import android.view.ViewGroup;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.OfficeFormats;
import com.tf.thinkdroid.drive.DriveConfig;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.task.ThumbnailTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * Shared helpers of the drive screens and tasks: activity setup, task execution, logging, dates,
 * local paths of downloaded/cached/collection files and file format tests.
 */
public final class DriveUtils {

	private DriveUtils() {
	}

	/**
	 * Runs before super.onCreate of the drive's activities: phones keep the portrait layout.
	 */
	public static void setupActivity(Activity activity) {
		int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if (size < Configuration.SCREENLAYOUT_SIZE_LARGE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/** Runs the task on the drive's shared thread pool. */
	@SafeVarargs
	public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
		task.executeOnExecutor(DriveConfig.threadPool, params);
	}

	/** Thumbnails use their own LIFO executor so the rows shown last (the visible ones) load first. */
	public static void executeThumbnailTask(ThumbnailTask task, ThumbnailTaskExecutor executor, ViewGroup container,
			Void... params) {
		executor.container = container;
		task.executeOnExecutor(executor, (Object[]) params);
	}

	public static void log(String tag, String message) {
		if (DebugLog.isDebugEnabled()) {
			DebugLog.printTagged(tag, message);
		}
	}

	public static String formatDate(Context context, Date date) {
		return DateFormat.getDateFormat(context).format(date);
	}

	public static String formatDateTime(Context context, Date date) {
		return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
	}

	/** The storage name part of a "name:sessionId" source key. */
	public static String getSourceName(String sourceKey) {
		if (sourceKey == null) {
			return null;
		}
		int colon = sourceKey.indexOf(':');
		return colon < 0 ? sourceKey : sourceKey.substring(0, colon);
	}

	public static boolean isOfficeFile(String extension) {
		return extension != null && OfficeFormats.isOfficeDocument(extension);
	}

	public static boolean isSdcardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isInvalidFile(File file) {
		return file == null || !file.isFile();
	}

	// Format filters of the recent list, in the order of R.array.filtering_fileformat_items.
	public static boolean matchesWordFormat(String ext) {
		return ext != null && OfficeFormats.isWordDocument(ext) && !"txt".equalsIgnoreCase(ext);
	}

	public static boolean matchesSpreadsheetFormat(String ext) {
		return ext != null && OfficeFormats.isSpreadsheet(ext);
	}

	public static boolean matchesPresentationFormat(String ext) {
		return ext != null && OfficeFormats.isPresentation(ext);
	}

	public static boolean matchesPdfFormat(String ext) {
		return ext != null && OfficeFormats.isPdf(ext);
	}

	public static boolean matchesHwpFormat(String ext) {
		return ext != null && OfficeFormats.isHwp(ext);
	}

	public static boolean matchesTextFormat(String ext) {
		return "txt".equalsIgnoreCase(ext);
	}

	public static boolean matchesOtherFormat(String ext) {
		return !(matchesWordFormat(ext) || matchesSpreadsheetFormat(ext) || matchesPresentationFormat(ext)
				|| matchesPdfFormat(ext) || matchesHwpFormat(ext) || matchesTextFormat(ext));
	}

	/** Root of one account's local data: <cache dir>/drive/<account>. */
	private static File getAccountDir(ContentRequest request) {
		String account = request == null || request.query == null ? "_" : Integer.toHexString(request.query.hashCode());
		return new File(FileUtils.getCacheDirectory(), "drive" + File.separator + account);
	}

	public static File getDownloadDir(ContentRequest request) {
		return new File(getAccountDir(request), "download");
	}

	public static File getCacheDir(ContentRequest request) {
		File dir = new File(getAccountDir(request), "cache");
		dir.mkdirs();
		return dir;
	}

	/** Where a downloaded online file is kept: one folder per online id, the file under its title. */
	public static File getDownloadFile(Context context, ContentRequest storage, String onlineId, String title) {
		File dir = new File(getDownloadDir(storage), Integer.toHexString(onlineId.hashCode()));
		dir.mkdirs();
		return new File(dir, title);
	}

	/** The local copy of an online file that collections keep. */
	public static File getCachedFile(Context context, ContentRequest account, String onlineId, String name) {
		return getDownloadFile(context, account, onlineId, name);
	}

	/** Collection files added from outside live in the app's private files. */
	public static FileOutputStream openOutputFile(Context context, String fileName) throws FileNotFoundException {
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}

	public static String getFilePath(Context context, String fileName) {
		return context.getFileStreamPath(fileName).getPath();
	}

	/** The display name of a content or file URI. */
	public static String getFileName(Context context, Uri uri) {
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst() && !cursor.isNull(0)) {
						return cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return uri.getLastPathSegment();
	}
}
