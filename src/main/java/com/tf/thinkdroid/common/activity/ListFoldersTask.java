/*
 * Refills the activity's folder adapter with the visible subfolders of a given entry. onPreExecute
 * empties the adapter on the UI thread. doInBackground lists the children of a LocalMultiRoot or
 * LocalFile and keeps only non-hidden directories, wrapped as FolderItem. onPostExecute adds a
 * parent row unless the current directory is the root, then adds the results, sorts, and notifies
 * once. It reads the activity's folderAdapter, currentDirectory and rootDirectory fields.
 */
package com.tf.thinkdroid.common.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.manager.file.FileEntry;
import com.tf.thinkdroid.manager.file.LocalFile;
import com.tf.thinkdroid.manager.file.LocalMultiRoot;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

final class ListFoldersTask extends AsyncTask {
	final SaveToSdcardActivity activity;
	Context m_context;

	ListFoldersTask(SaveToSdcardActivity activity, Context context) {
		this.activity = activity;
		this.m_context = context;
	}

	protected final Object doInBackground(Object[] a) {
		FileEntry f = (FileEntry) a[0];
		ArrayList tmp = new ArrayList();
		int i;
		// An entry of any other type, or a null listing, leaves tmp empty, so the adapter gets no
		// folder rows.
		if(f instanceof LocalMultiRoot) {
			File[] l = ((LocalMultiRoot)f).listFiles();
			if(l != null) {
				for(i = 0; i < l.length; ++i) {
					tmp.add((FileEntry)l[i]);
				}
			}
		} else if(f instanceof LocalFile) {
			File[] roots = ((File)f).listFiles();
			if(roots != null) {
				for(i = 0; i < roots.length; ++i) {
					File file = roots[i];
					tmp.add(new LocalFile(file.getPath()));
				}
			}
		}

		ArrayList list;
		// tmp is always created above, so this branch never runs and the result is never null.
		if(tmp == null) {
			list = null;
		} else {
			list = new ArrayList();
			Iterator iterator = tmp.iterator();
			while(iterator.hasNext()) {
				FileEntry entry = (FileEntry)iterator.next();
				if(!entry.isHidden() && entry.isDirectory()) {
					FolderItem item = new FolderItem();
					item.entry = entry;
					list.add(item);
				}
			}
		}

		return list;
	}

	protected final void onPostExecute(Object a) {
		ArrayList list = (ArrayList)a;
		// Automatic notification is switched off so that each add does not refresh the list; a
		// single notifyDataSetChanged follows the sort.
		this.activity.folderAdapter.setNotifyOnChange(false);
		// The root is detected by comparing path strings, so the parent row appears at every level
		// except the root itself.
		boolean z = !this.activity.currentDirectory.getPath().equals(this.activity.rootDirectory.getPath());
		if(z) {
			FileEntry parent = this.activity.currentDirectory.getParentEntry();
			ParentFolderItem item = new ParentFolderItem();
			item.entry = parent;
			this.activity.folderAdapter.add(item);
		}

		if(list != null) {
			Iterator iterator = list.iterator();
			while(iterator.hasNext()) {
				FolderItem fItem = (FolderItem)iterator.next();
				this.activity.folderAdapter.add(fItem);
			}
		}

		this.activity.folderAdapter.sort(SaveToSdcardActivity.sortComparator);
		this.activity.folderAdapter.notifyDataSetChanged();
	}

	protected final void onPreExecute() {
		this.activity.folderAdapter.setNotifyOnChange(false);
		this.activity.folderAdapter.clear();
		this.activity.folderAdapter.notifyDataSetChanged();
	}
}
