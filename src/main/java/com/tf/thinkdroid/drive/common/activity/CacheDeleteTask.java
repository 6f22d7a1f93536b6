/*
 * Deletes cached files off the UI thread and reports the outcome back to the owning
 * CacheManagementActivity. doInBackground chooses what to delete from cacheType. For
 * "internal_cache" it clears DriveSettings and removes every entry under the app data directory.
 * For "external_cache" it removes the entries under cachePath, except the template directory. The
 * Boolean result, true only if every delete succeeded, reaches onPostExecute on the UI thread,
 * which either closes the activity stack or shows a toast.
 */
package com.tf.thinkdroid.drive.common.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.preference.Preference;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.util.ActivityStack;
import com.tf.thinkdroid.drive.util.DriveSettings;

import java.io.File;

final class CacheDeleteTask extends AsyncTask {
	/**
	 * Supplies the toaster used for the completion and failure messages.
	 */
	final CacheManagementActivity cacheActivity;
	/** the activity */
    Activity activity;
    /** cache type */
    String cacheType;
    /** cache path */
    String cachePath;
    Preference preference;

    /**
     * Constructor.
     * @param cacheActivity CacheManagementActivity
     * @param activity the activity
     * @param cacheType   cache type
     * @param cachePath   cache path
     * @param preference  Preference
     */
    public CacheDeleteTask(CacheManagementActivity cacheActivity, Activity activity, String cacheType, String cachePath, Preference preference) {
        super();
        this.cacheActivity = cacheActivity;
        this.activity    = activity;
        this.cacheType   = cacheType;
        this.cachePath   = cachePath;
        this.preference  = preference;
    }

	@Override
	protected final Object doInBackground(Object[] params) {
		// Starts true and is ANDed with each delete, so one failure makes the whole result false;
		// an unrecognised cacheType deletes nothing and returns true.
		boolean result = true;
		if ("internal_cache".equals(cacheType)) {
			DriveSettings.getInstance(activity).clearAll();
			File root = new File(activity.getApplicationInfo().dataDir);
			File[] files = root.listFiles();
			for (int i = 0; i < files.length; i++) {
				result &= FileUtils.deleteRecursively(files[i]);
			}
		} else if ("external_cache".equals(cacheType)) {
			File root = new File(cachePath);
			File[] files = root.listFiles();
			// listFiles returns null when the path is missing or is not a directory; the empty
			// array turns the loop into a no-op, and the result stays true.
			if (files == null) {
				files = new File[0];
			}
			for (File file : files) {
				// The comparison is on exact path strings, so the template directory is kept only
				// when its path is spelled the same way as under cachePath.
				if (!file.getPath().equals(FileUtils.getTemplateDirectory())) {
					result &= FileUtils.deleteRecursively(file);
				}
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		boolean result = ((Boolean) obj).booleanValue();
		// Skips all UI work if the activity is already finishing when the task completes.
		if (!activity.isFinishing()) {
			if ("internal_cache".equals(cacheType) && result) {
				// Only a successful internal wipe sets result code 3, closes the tracked
				// activities and then this one; a failed internal wipe falls through to the
				// failure toast.
				activity.setResult(3);
				ActivityStack.finishAll();
				activity.finish();
			} else {
				if (result) {
					cacheActivity.toaster.showToastResId(R.string.msg_delete_completed);
					preference.setEnabled(false);
				} else {
					cacheActivity.toaster.showToastResId(R.string.msg_delete_failed);
				}
			}
		}
	}
}
