/*
 * Creates a collection from a chosen name and color, then adds each of the activity's recentDocs
 * to it. doInBackground inserts the row and reads it back by the returned id. onPostExecute builds
 * the selections and runs AddOnlineFileToCollectionTask with this task as its listener. onResult
 * then reopens the collection wizard and dismisses the activity's progress dialog.
 */
package com.tf.thinkdroid.drive;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.FileSelection;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

final class CreateCollectionTask extends AsyncTask<Void, Void, CollectionRecord> implements
		DocListCallback {
	final StartUpRecentActivity activity;

	private Fragment fragment;

	private Context context;

	private String collectionName;

	private int color;

	private CreateCollectionTask(StartUpRecentActivity activity,
			Context context, Fragment fragment, String collectionName,
			int color) {
		this.activity = activity;
		this.context = context;
		this.fragment = fragment;
		this.collectionName = collectionName;
		this.color = color;
	}

	CreateCollectionTask(StartUpRecentActivity activity,
			Context context, Fragment fragment, String collectionName,
			int color, byte unused) {
		this(activity, context, fragment, collectionName, color);
	}

	public final void onRefreshRequested() {
	}

	/**
	 * Called when the add task ends; its arguments are ignored.
	 */
	public final void onResult(String text,
			ArrayList list, boolean value) {
		activity.startCollectionWizard();
		activity.dismissProgressDialog();
	}

	/**
	 * The insert returns the new row id, which getCollection uses to load the full record.
	 */
	protected final CollectionRecord doInBackground(Void[] params) {
		ContentValues values = new ContentValues();
		values.put("collection_name", collectionName);
		values.put("color", Integer.valueOf(color));
		int id = CollectionProviderUtils.insertCollection(context,
				values);
		return CollectionProviderUtils.getCollection(context, id);
	}

	protected final void onPostExecute(CollectionRecord collection) {
		// A null recentDocs list or a null record ends the flow here with startCollectionWizard, and no add
		// task starts.
		if ((activity.recentDocs == null) || (collection == null)) {
			activity.startCollectionWizard();
			return;
		}
		// Builds one selection per recent document, in list order, each listing only the new
		// collection. For example, three recent documents give three selections whose items each
		// hold the new record.
		FileSelection[] selections = new FileSelection[activity.recentDocs
				.size()];
		for (int i = 0;; i++) {
			if (i >= activity.recentDocs.size()) {
				ArrayList collections = new ArrayList();
				collections.add(collection);
				AddOnlineFileToCollectionTask task = new AddOnlineFileToCollectionTask(context,
						selections);
				task.listener = this;
				ThreadPoolExecutor executor = DriveConfig.threadPool;
				DriveUtils.executeTask(task, new Void[] { null });
				return;
			}
			TFOnlineFile file = (TFOnlineFile) activity.recentDocs
					.get(i);
			FileSelection selection = new FileSelection();
			selection.file = file;
			selection.items = new ArrayList();
			selection.items.add(collection);
			selections[i] = selection;
		}
	}
}
