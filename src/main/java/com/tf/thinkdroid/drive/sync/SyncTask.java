/*
 * Runs one sync in the background for SyncManager and reports lifecycle events to the manager's
 * listeners. It first checks for storage and network and loads the service list into
 * StorageRegistry if that has not been done yet. It then syncs collections in two passes and
 * merges their reports. Finishing clears the manager's task; cancellation notifies listeners and
 * then invokes the manager's retry callback.
 */
package com.tf.thinkdroid.drive.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.StorageRegistry;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.util.NetworkUtil;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class SyncTask extends AsyncTask {
	private android.content.Context context;
	final SyncManager manager;

	public SyncTask(SyncManager manager, Context c) {
		super();
		this.manager = manager;
		context = c;
	}

	/**
	 * Returns an error report with cancelled false when there is no storage or no network, checked
	 * in that order; otherwise returns the sync result, which may be null.
	 */
	private SyncReport doSync() {
		SyncReport report = null;
		UserInfo userInfo;
		/*
		 * if the storage doesn't exist
		 */
		if (!StorageManager.getInstance(context).hasStorage()) {
			report = new SyncReport();
			report.cancelled = false;
			report.exception = new InvalidSessionException();
		} else if (!NetworkUtil.isNetworkAvailable(context)) {
			report = new SyncReport();
			report.cancelled = false;
			report.exception = new NetworkErrorException();
		} else {
			ContentRequest request = StorageManager.getInstance(context)
					.getStorage();
			// Service metadata loads once per manager. On SeltaTecException the flag stays false
			// so the next sync retries, and this sync still continues.
			if (!manager.metadataLoaded) {
				try {
					ArrayList services = SeltaTecDriveApi.getServices(request, context);
					StorageRegistry registry = StorageRegistry
							.getInstance();
					// Clearing first drops registrations from an earlier load before the fresh
					// list is registered.
					registry.clear();
					int i = 0;
					while (i < services.size()) {
						userInfo = (UserInfo) services.get(i);
						// Only known storage names are kept, keyed as name, colon, kind; a service
						// named N of kind K is registered as "N:K".
						if (StorageRegistry.isKnownStorage(userInfo.name))
							registry.register(userInfo.name + ":"
									+ userInfo.kind, userInfo);
						i++;
					}
					manager.metadataLoaded = true;
				} catch (SeltaTecException e) {
					e.printStackTrace();
					manager.metadataLoaded = false;
				}
			}
			report = syncWithAccount(context, request);
		}
		return report;
	}

	/**
	 * Repeats the checks with network first, so a loss during metadata loading still yields an
	 * error report.
	 */
	private SyncReport syncWithAccount(Context context, ContentRequest request) {

		SyncReport report = null;
		if (!NetworkUtil.isNetworkAvailable(context)) {
			report = new SyncReport();
			report.cancelled = false;
			report.exception = new NetworkErrorException();
		} else if (!StorageManager.getInstance(context).hasStorage()){
			report = new SyncReport();
			report.cancelled = false;
			report.exception = new InvalidSessionException();
		} else {

			// Each early return on cancellation yields a null report.
			if (isCancelled())
				return report;
			

			SyncReport collectionReport;
			try {
				CollectionSyncSource collectionSyncSource = new CollectionSyncSource(
						context, request);
				// The collection source pass runs first; a null report from it ends the sync with
				// no report.
				collectionReport = manager.sync(collectionSyncSource);
				if (isCancelled() || collectionReport == null)
					return report;
				CollectionSyncer collectionSyncer = new CollectionSyncer(context,
						request);
				// The syncer pass runs second, and its counts are merged into the first report,
				// which is the one returned.
				SyncReport syncerReport = manager.sync(collectionSyncer);
				if (isCancelled())
					return report;
				if (syncerReport != null)
					collectionReport.merge(syncerReport);
			} catch (SyncException e) {
				e.printStackTrace();
				// A SyncException from either pass becomes the report's exception instead of
				// failing the task.
				report = new SyncReport();
				report.cancelled = false;
				report.exception = e;
				return report;
			}
			if (DebugLog.isDebugEnabled()) {
				DriveUtils.log("TFSyncManager",
						(new StringBuilder("1. contentCount : "))
								.append(collectionReport.getTotal()).toString());
				DriveUtils.log("TFSyncManager",
						(new StringBuilder("2. succeedCount : "))
								.append(collectionReport.getSucceeded()).toString());
				DriveUtils.log("TFSyncManager",
						(new StringBuilder("3. failedCount : "))
								.append(collectionReport.getFailed()).toString());
			}
			collectionReport.cancelled = false;
			// If the task was cancelled by this point, the collected report is discarded and null
			// is returned.
			if (!isCancelled())
				report = collectionReport;
		}
		return report;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return doSync();
	}

	/**
	 * Runs on the UI thread instead of onPostExecute when the task is cancelled, so syncTask is
	 * not cleared here; the retry callback clears it before restarting.
	 */
	@Override
	protected final void onCancelled() {
		super.onCancelled();
		DriveUtils.log("TFSyncManager", "syncCanceled");
		Iterator iterator = manager.listeners.iterator();
		do {
			if (!iterator.hasNext())
				break;
			SyncListener listener = (SyncListener) iterator.next();
			listener.onSyncCancel();
		} while (true);
		if (manager.retryCallback != null)
			manager.retryCallback.onRetry();
	}

	@Override
	protected final void onPostExecute(Object result) {
		SyncReport report = (SyncReport) result;
		DriveUtils.log("TFSyncManager", "syncFinished");
		Iterator iterator = manager.listeners.iterator();
		do {
			if (!iterator.hasNext())
				break;
			SyncListener listener = (SyncListener) iterator.next();
			listener.onSyncFinish(report);
		} while (true);
		// Clearing the task makes isCancelled report true and marks no sync as current.
		manager.syncTask = null;
	}

	/**
	 * Listeners hear onSyncStart on the UI thread before doInBackground begins.
	 */
	@Override
	protected final void onPreExecute() {
		Iterator iterator = manager.listeners.iterator();
		do {
			if (!iterator.hasNext())
				break;
			SyncListener listener = (SyncListener) iterator.next();
			listener.onSyncStart();
		} while (true);
	}
}
