package com.tf.thinkdroid.drive.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.data.CheckableListItem;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.LastModifiedStore;

import java.io.File;
import java.util.ArrayList;

/**
 * After a cloud listing, marks each file item as checked when opening it needs a download: no
 * local copy exists, or the server's copy is newer than the one downloaded. The list is redrawn
 * afterwards.
 */
public final class ItemInfoTask extends AsyncTask<Void, Void, Void> {
	private final Context context;
	private final ArrayAdapter adapter;
	private final ArrayList<CheckableListItem> items = new ArrayList<CheckableListItem>();

	public ItemInfoTask(Context context, ArrayAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
		// The rows are collected on the UI thread; the background pass only reads them.
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof CheckableListItem && ((CheckableListItem) item).file instanceof TFOnlineFile) {
				items.add((CheckableListItem) item);
			}
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		ContentRequest storage = StorageManager.getInstance(context).getStorage();
		if (storage == null) {
			return null;
		}
		LastModifiedStore store = LastModifiedStore.getInstance(context);
		for (CheckableListItem item : items) {
			TFOnlineFile file = (TFOnlineFile) item.file;
			if (file.isDirectory() || file.getOnlineId() == null) {
				continue;
			}
			File local = DriveUtils.getDownloadFile(context, storage, file.getOnlineId(), file.getName());
			item.checked = !local.exists() || file.getLastModified() > store.getLastModified(file.getOnlineId());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		adapter.notifyDataSetChanged();
	}
}
