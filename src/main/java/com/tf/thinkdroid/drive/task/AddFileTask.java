/*
 * Copies files into app storage and records them in the collection provider, one task per file,
 * chained through a static queue. addFromUris queues a task per URI and starts the first. After
 * its background work, each task either starts the next queued task or, when the queue is empty,
 * reports its own file path, collection ids and overwrite flag to its listener. When the target
 * already exists, a confirmation dialog is shown and the chain waits for the user's answer.
 */
package com.tf.thinkdroid.drive.task;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.DocListCallback;
import com.tf.thinkdroid.drive.DriveConfig;
import com.tf.thinkdroid.drive.dialog.MessageDialogFragment;
import com.tf.thinkdroid.drive.provider.CollectionProvider;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadPoolExecutor;

public final class AddFileTask extends AsyncTask implements
		DialogInterface.OnClickListener {

	/**
	 * Set when a confirmation dialog is pending; onClick then resumes the chain instead of
	 * onPostExecute.
	 */
	private boolean done = false;
	private boolean fromPath = false;
	private boolean overwrite = false;

	private String filePath;

	Activity activity;
	private ArrayList ids;
	private DocListCallback listener;
	private Uri uri;
	Handler handler;
	private String path;
	String fileName;

	/**
	 * Shared by every caller, so tasks from separate addFromUris calls share one queue.
	 */
	public static ConcurrentLinkedQueue pendingTasks = new ConcurrentLinkedQueue();
	
	private AddFileTask(Activity a, Uri u, ArrayList collectionIds) {
		super();
		activity = a;
		ids = collectionIds;
		uri = u;
		// Handler() binds to the constructing thread's Looper, so the factories must run on a
		// thread that has one; the dialog and later chain steps are posted back to it.
		handler = new Handler();
	}

	private AddFileTask(Activity a, String s, ArrayList collectionIds) {
		super();
		activity = a;
		ids = collectionIds;
		path = s;
		fromPath = true;
		handler = new Handler();
	}

	/**
	 * Continues the chain only when no dialog is pending.
	 */
	private void proceedIfDone() {
		if (!done) {
			processNext();
			return;
		} else {
			return;
		}
	}

	public static void addFromUri(Activity activity, Uri uri, ArrayList collectionIds,
			DocListCallback listener) {
		AddFileTask task = new AddFileTask(activity, uri, collectionIds);
		task.listener = listener;
		ThreadPoolExecutor threadPool = DriveConfig.threadPool;
		DriveUtils.executeTask(task, new Void[]{null});
	}

	public static void addFromPath(Activity activity, String path, ArrayList collectionIds,
			DocListCallback listener) {
		AddFileTask task = new AddFileTask(activity, path, collectionIds);
		task.listener = listener;
		ThreadPoolExecutor threadPool = DriveConfig.threadPool;
		DriveUtils.executeTask(task, new Void[]{null});
	}

	/**
	 * Each URI gets its own task with the same listener and collection ids; only the first is
	 * executed here, and each finished task starts the next one from the queue.
	 */
	public static void addFromUris(Activity activity, Uri uris[], ArrayList collectionIds,
			DocListCallback listener) {
		int i = 0;
		do {
			if (i >= uris.length) {
				AddFileTask task = (AddFileTask) pendingTasks.poll();
				ThreadPoolExecutor threadPool = DriveConfig.threadPool;
				DriveUtils.executeTask(task, new Void[]{null});
				break;
			}
			Uri uri = uris[i];
			AddFileTask task = new AddFileTask(activity, uri, collectionIds);
			task.listener = listener;
			pendingTasks.add(task);
			i++;
		} while (true);
	}

	/**
	 * replaceExisting true updates the existing provider row instead of inserting one. In path mode only the
	 * temp target path and overwrite flag are set.
	 */
	final void writeFile(boolean replaceExisting) {
		// Path mode writes nothing: it only sets filePath to a temp directory under the cache and
		// records the overwrite flag for the listener.
		if (fromPath) {
			overwrite = replaceExisting;
			String tempDir = FileUtils.getCacheDirectory() + "/temp/";
			FileUtils.makeDirs(tempDir);
			filePath = (new java.io.File(tempDir, fileName)).getPath();
		} else {
			if (uri != null) {
				InputStream in = null;
				FileOutputStream out = null;
				try {
					in = activity.getContentResolver().openInputStream(uri);
					out = DriveUtils.openOutputFile(activity, fileName);
					FileUtils.copy(in, out);
				} catch (IOException e) {
                    // A failed copy is logged and nothing is recorded in the provider.
                    e.printStackTrace();
                    return;
				} finally {
					try {
						if (out != null)
							out.close();
						if (in != null)
							in.close();
					} catch (IOException e) {
					}
				}
			}else{
				// With no URI, an empty file is created under fileName.
				FileOutputStream out = null;
				try {
					out = DriveUtils.openOutputFile(activity, fileName);
					if (out != null)
						try {
							out.close();
						} catch (IOException e) {
						}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			Uri filesUri = CollectionProvider.getFilesUri(activity);
			filePath = DriveUtils.getFilePath(activity, fileName);
			File file = new File(filePath);
			ContentValues values = new ContentValues();
			values.put("file_name", fileName);
			values.put("file_path", filePath);
			values.put("size", Long.valueOf(file.length()));
			values.put("last_modify_date", Long.valueOf(file.lastModified()));
			int id;
			if (replaceExisting) {
				// Looks up the row by path and name; the id is used only when exactly one row
				// matches, otherwise it stays 0.
				Cursor cursor = activity.getContentResolver().query(filesUri, new String[]{"_id"}, "file_path=? AND file_name=?", new String[]{String.valueOf(filePath), String.valueOf(fileName)}, null);
				id = 0;
				if (cursor != null) {
					if (cursor.getCount() == 1) {
						cursor.moveToFirst();
						id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
					}
					cursor.close();
				}
				ContentResolver resolver = activity.getContentResolver();
				String selection = (new StringBuilder("_id=\"")).append(id).append("\"").toString();
				resolver.update(filesUri, values, selection, null);
			} else {
				// A new row's id is parsed from the last segment of the URI the provider returns.
				id = Integer.valueOf(activity.getContentResolver().insert(filesUri, values).getLastPathSegment());
			}
			// Links the file id to each selected collection; a null list links none.
			if (ids != null) {
				Iterator iterator = ids.iterator();
				while (iterator.hasNext()) {
					Integer collectionId = (Integer) iterator.next();
					CollectionProviderUtils.updateInventory(activity, id, collectionId.intValue(), null);
				}
			}
		}
	}

	final void processNext() {
		// The last task in the chain finds the queue empty and is the only one that calls
		// onResult, passing its own filePath, ids and overwrite.
		AddFileTask task = (AddFileTask) pendingTasks.poll();
		if (task != null) {
			ThreadPoolExecutor threadPool = DriveConfig.threadPool;
			DriveUtils.executeTask(task, new Void[]{null});
			return;
		} else {
			if (listener != null)
				listener.onResult(filePath, ids, overwrite);
			return;
		}
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		// Names from a URI are reduced to a base name, while a plain path is used whole.
		if (uri != null)
			fileName = baseName(DriveUtils.getFileName(activity, uri));
		else
			fileName = path;
		String targetPath = DriveUtils.getFilePath(activity, fileName);
		java.io.File file = new java.io.File(targetPath);
		// An existing target is not written here; the dialog's answer decides whether
		// writeFile(true) runs.
		if (file.exists()) {
			handler.post(new Runnable() {
				@Override
				public final void run() {
					MessageDialogFragment.showMessage(activity, activity
							.getString(R.string.add_to_collection), activity
							.getString(R.string.msg_existing_specific_file,
									new Object[] { fileName }), activity
							.getString(R.string.ok), activity
							.getString(R.string.cancel), AddFileTask.this);
				}
			});
			done = true;
		} else {
			writeFile(false);
		}
		return null;
	}

	private static String baseName(String name) {
		if (name == null)
			return null;
		// Drops any directory part, so "a/b/report.doc" becomes "report.doc", and "." and ".."
		// become "_" and "__".
		String base = new File(name).getName();
		if (base.equals(".") || base.equals(".."))
			return base.replace('.', '_');
		return base;
	}

	@Override
	protected final void onCancelled() {
		// A cancelled task still advances the chain unless a dialog is waiting.
		proceedIfDone();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The overwrite runs on a new thread because it does file and provider I/O, then the chain
		// resumes on handler's thread.
		if (which == DialogInterface.BUTTON_POSITIVE)
			new Thread() {
				@Override
				public final void run() {
					writeFile(true);
					handler.post(new Runnable() {
						@Override
						public final void run() {
							processNext();
						}
					});
				}
			}
			.start();
		else
			processNext();
	}

	@Override
	protected final void onPostExecute(Object result) {
		proceedIfDone();
	}

	@Override
	protected final void onPreExecute() {
		// Listeners get a refresh request before each task in the chain, not only before the
		// first.
		if (listener != null)
			listener.onRefreshRequested();
	}
}
