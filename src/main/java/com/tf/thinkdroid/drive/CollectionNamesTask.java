/*
 * Starts the create-collection flow by showing a progress dialog and loading the names of existing
 * collections in the background. It then opens the edit-collection dialog with those names and a
 * title. As the dialog's listener, it receives the chosen name and color and hands them to
 * CreateCollectionTask on the shared thread pool, or sends the user back to the collection wizard.
 */
package com.tf.thinkdroid.drive;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.dialog.EditCollectionDialogFragment;
import com.tf.thinkdroid.drive.dialog.OnNameColorChosenListener;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ProgressDialogs;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

final class CollectionNamesTask extends AsyncTask<Void, Void, ArrayList<String>> implements
		OnNameColorChosenListener {

	final StartUpRecentActivity activity;
	private Context context;
	private Fragment fragment;

	public CollectionNamesTask(StartUpRecentActivity activity, Context context,
			Fragment fragment) {
		this.activity = activity;
		this.context = context;
		this.fragment = fragment;
	}

	/**
	 * An empty or null name ends the flow with startCollectionWizard instead of creating a collection.
	 */
	public final void onNameColorChosen(String collectionName, int color) {
		if (TextUtils.isEmpty(collectionName)) {
			activity.startCollectionWizard();
			return;
		}

		CreateCollectionTask createCollectionTask = new CreateCollectionTask(
				activity, context, fragment, collectionName, color, (byte) 0);
		ThreadPoolExecutor executor = DriveConfig.threadPool;
		DriveUtils.executeTask(createCollectionTask, new Void[] { null });
	}

	/**
	 * Entries with an empty or null name are skipped, so the dialog receives only real names under
	 * existNames.
	 */
	protected final ArrayList<String> doInBackground(Void[] params) {
		ArrayList collections = CollectionProviderUtils
				.getAvailableCollections(context);
		ArrayList<String> collectionNames = new ArrayList<String>();

		for (int i = 0;; i++) {
			if (i >= collections.size()) {
				return collectionNames;
			}
			CollectionRecord collection = (CollectionRecord) collections.get(i);
			if (!TextUtils.isEmpty(collection.name))
				collectionNames.add(collection.name);
		}
	}

	/**
	 * The dialog is shown through the fragment's manager under a fixed tag, with this task as its
	 * listener.
	 */
	protected final void onPostExecute(ArrayList<String> collectionNames) {
		if (collectionNames != null) {
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("existNames", collectionNames);
			bundle.putString("title",
					activity.getString(R.string.create_collection));
			EditCollectionDialogFragment dialog = new EditCollectionDialogFragment();
			dialog.setArguments(bundle);
			dialog.setListener(this);
			dialog.show(fragment.getFragmentManager(), "create_collection");
		}
	}

	protected final void onPreExecute() {
		// A dialog is shown only when the activity holds none, so repeated starts do not stack
		// dialogs; the activity keeps the reference.
		if (activity.progressDialog == null) {
			activity.progressDialog = ProgressDialogs
					.createProgressDialogFragment();
			activity.progressDialog.show(fragment.getFragmentManager(),
					ProgressDialogFragment.TAG);
		}
	}
}
