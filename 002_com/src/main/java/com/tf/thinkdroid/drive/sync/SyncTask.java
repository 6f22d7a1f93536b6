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

/**
 * Runs one sync off the UI thread and reports start, finish or cancel to manager.listeners.
 */
public final class SyncTask extends AsyncTask {
	private android.content.Context context;
	final SyncManager manager;

	public SyncTask(SyncManager syncmanager, Context c) {
		super();
		manager = syncmanager;
		context = c;
	}

	/**
	 * Missing storage or network yields a report carrying the exception instead of throwing.
	 */
	private SyncReport doSync() {
		SyncReport report = null;
		UserInfo m;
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
			ContentRequest contentrequest = StorageManager.getInstance(context)
					.getStorage();
			// Service metadata loads once per manager. On SeltaTecException the flag stays false
			// so the next sync retries, and this sync still continues.
			if (!manager.metadataLoaded) {
				try {
					ArrayList arraylist = SeltaTecDriveApi.getServices(contentrequest, context);
					StorageRegistry collectionservicevector = StorageRegistry
							.getInstance();
					// Cleared only after getServices returns, so a failed fetch keeps the previous
					// registrations.
					collectionservicevector.clear();
					int i = 0;
					while (i < arraylist.size()) {
						m = (UserInfo) arraylist.get(i);
						// Only known storages are registered, keyed as "name:kind".
						if (StorageRegistry.isKnownStorage(m.name))
							collectionservicevector.register(m.name + ":"
									+ m.kind, m);
						i++;
					}
					manager.metadataLoaded = true;
				} catch (SeltaTecException thinkfreeexception) {
					thinkfreeexception.printStackTrace();
					manager.metadataLoaded = false;
				}
			}
			report = syncWithAccount(context, contentrequest);
		}
		return report;
	}

	private SyncReport syncWithAccount(Context context, ContentRequest request) {

		SyncReport report = null;
		// Checked again because the metadata fetch can outlast connectivity or the session.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			report = new SyncReport();
			report.cancelled = false;
			report.exception = new NetworkErrorException();
		} else if (!StorageManager.getInstance(context).hasStorage()){
			report = new SyncReport();
			report.cancelled = false;
			report.exception = new InvalidSessionException();
		} else {

			// A cancelled task returns null; onCancelled then runs instead of onPostExecute.
			if (isCancelled())
				return report;
			

			SyncReport collectionReport;
			try {
				CollectionSyncSource collectionSyncSource = new CollectionSyncSource(
						context, request);
				collectionReport = manager.sync(collectionSyncSource);
				// A null first report ends the sync with a null report, which listeners receive
				// as-is.
				if (isCancelled() || collectionReport == null)
					return report;
				CollectionSyncer collectionsyncer = new CollectionSyncer(context,
						request);
				SyncReport syncreport1 = manager.sync(collectionsyncer);
				if (isCancelled())
					return report;
				// A null second report leaves the first report unchanged.
				if (syncreport1 != null)
					collectionReport.merge(syncreport1);
			} catch (SyncException e) {
				e.printStackTrace();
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
			// A task cancelled during logging returns null.
			if (!isCancelled())
				report = collectionReport;
		}
		return report;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return doSync();
	}

	/**
	 * Listeners hear of the cancel before any restart triggered by retryCallback.
	 */
	@Override
	protected final void onCancelled() {
		super.onCancelled();
		DriveUtils.log("TFSyncManager", "syncCanceled");
		Iterator iterator = manager.listeners.iterator();
		do {
			if (!iterator.hasNext())
				break;
			SyncListener synclistener = (SyncListener) iterator.next();
			synclistener.onSyncCancel();
		} while (true);
		if (manager.retryCallback != null)
			manager.retryCallback.onRetry();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		SyncReport syncreport = (SyncReport) obj;
		DriveUtils.log("TFSyncManager", "syncFinished");
		Iterator iterator = manager.listeners.iterator();
		do {
			if (!iterator.hasNext())
				break;
			SyncListener synclistener = (SyncListener) iterator.next();
			synclistener.onSyncFinish(syncreport);
		} while (true);
		// Cleared after the listeners run, so isRunning is false from then on.
		manager.syncTask = null;
	}

	@Override
	protected final void onPreExecute() {
		Iterator iterator = manager.listeners.iterator();
		do {
			if (!iterator.hasNext())
				break;
			SyncListener synclistener = (SyncListener) iterator.next();
			synclistener.onSyncStart();
		} while (true);
	}
}
