/*
 * All folder changes go through navigateTo: it records the folder, cancels an unfinished listing,
 * shows the path, tells the directory listener and starts a new FileListLoadTask with the chosen
 * filter. Results come back through onListLoaded, which rebuilds the adapter, sorts it and
 * prepends a ".." row unless the folder is the root. Clicks on folders or ".." call navigateTo
 * again, and other items go to the item listener. The empty view's parts are switched by
 * showLoading, hideLoading and showEmptyMessage.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.data.SimpleListItem;
import com.tf.thinkdroid.drive.util.DriveSettings;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileIcons;
import com.tf.thinkdroid.drive.util.FileOpener;
import com.tf.thinkdroid.drive.util.NameComparator;
import com.tf.thinkdroid.manager.file.EntryFilter;
import com.tf.thinkdroid.manager.file.FileEntry;
import com.tf.thinkdroid.manager.file.LocalFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Folder browser shared by the local and cloud lists: a grid of the current folder's entries
 * (folders first, in the chosen sort order) under a description line, an ".." row leading to the
 * parent folder, and an empty view with loading, message and retry parts. Children are listed off
 * the UI thread by FileListLoadTask through listChildren, which by default lists a local folder.
 */
public class FileBrowseFragment extends AbstractContentFragment implements AdapterView.OnItemClickListener {
	protected GridView gridView;
	protected TextView descriptionView;
	protected ArrayAdapter<ListItem> adapter;
	protected FileEntry rootFile;
	protected FileEntry currentFile;
	/** 0 name, 1 date, 2 size, 3 type. */
	protected int sortMode;
	/**
	 * The latest listing; replaced on every navigateTo.
	 */
	private FileListLoadTask loadTask;
	private EntryFilter fileProvider;
	private FileItemListener itemSelectListener;
	private FileCallback directoryListener;

	/** Lists only the entries this filter accepts, instead of createRootProvider's filter. */
	public void setFileProvider(EntryFilter filter) {
		fileProvider = filter;
	}

	/** Told of every clicked item (the pickers act on files). */
	public void setItemSelectListener(FileItemListener listener) {
		itemSelectListener = listener;
	}

	/** Told of each folder the browser opens. */
	public void setDirectoryListener(FileCallback listener) {
		directoryListener = listener;
	}

	public FileEntry getCurrentFile() {
		return currentFile;
	}

	/**
	 * Subclasses override this; onCreateView calls it only while no adapter exists.
	 */
	protected ArrayAdapter createAdapter() {
		return new FileBrowseAdapter(this, getActivity());
	}

	/** Titles the action bar with the browsed storage. */
	@Override
	public void loadContent() {
		ActionBar bar = getActivity().getActionBar();
		if (bar != null && rootFile != null) {
			bar.setTitle(rootFile.getName());
		}
	}

	/** The filter applied to listed children; null keeps them all. */
	protected EntryFilter createRootProvider() {
		return null;
	}

	/**
	 * Goes through java.io.File, so only local paths list anything; a null parent or an unreadable
	 * folder (listFiles gives null) yields an empty list. When detached, getActivity is null and
	 * hidden files are dropped.
	 */
	protected ArrayList listChildren(FileEntry parent) {
		ArrayList children = new ArrayList();
		File[] files = parent == null ? null : new File(parent.getPath()).listFiles();
		if (files != null) {
			boolean showHidden = getActivity() != null && DriveSettings.getInstance(getActivity()).isShowHiddenFiles();
			for (File file : files) {
				if (showHidden || !file.isHidden()) {
					children.add(new LocalFile(file.getPath()));
				}
			}
		}
		return children;
	}

	/**
	 * Needs an attached fragment, as the context is used without a null check; folders get the
	 * folder icon, files an icon chosen from the name.
	 */
	protected ListItem createItem(FileEntry file) {
		ListItem item = new ListItem();
		item.file = file;
		item.title = file.getName();
		Context context = getActivity();
		item.subtitle = FileOpener.getFileInfo(context, file, true);
		item.icon = file.isDirectory() ? context.getResources().getDrawable(R.drawable.ic_folder_drive)
				: FileIcons.getFileIcon(context, file.getName());
		return item;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.content_gridview, container, false);
		gridView = (GridView) view.findViewById(R.id.content_gridview_grid);
		descriptionView = (TextView) view.findViewById(R.id.content_gridview_desc);
		gridView.setEmptyView(view.findViewById(R.id.content_gridview_empty));
		// The adapter outlives a recreated view, so its items are kept.
		if (adapter == null) {
			adapter = createAdapter();
		}
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		return view;
	}

	/** Lists the folder (the root when null) and shows its path. */
	public void navigateTo(FileEntry folder) {
		// Null means the root; if rootFile is null too, the task runs with null.
		if (folder == null) {
			folder = rootFile;
		}
		currentFile = folder;
		// Stops an earlier folder's listing so only the newest one keeps running.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		if (descriptionView != null && folder != null) {
			descriptionView.setText(folder.getPath());
		}
		// A fresh task each time, since an AsyncTask can run only once.
		loadTask = new FileListLoadTask(this, getActivity());
		// A filter set through setFileProvider wins; otherwise createRootProvider's, null in this
		// class.
		loadTask.setFilter(fileProvider != null ? fileProvider : createRootProvider());
		if (directoryListener != null) {
			directoryListener.onFileSelected(folder);
		}
		DriveUtils.executeTask(loadTask, folder);
	}

	protected void resetList() {
		adapter.clear();
		showLoading();
	}

	public void onListLoaded(ArrayList entries, Context context) {
		// Results that arrive after the fragment is detached are dropped.
		if (!isAdded()) {
			return;
		}
		// Batch update: notifyDataSetChanged below refreshes once and turns notify-on-change back
		// on.
		adapter.setNotifyOnChange(false);
		adapter.clear();
		if (entries != null) {
			for (Object entry : entries) {
				adapter.add(createItem((FileEntry) entry));
			}
		}
		// Sorted before ".." is inserted, so that row stays first; sortMode 2 picks BY_SIZE, and 0
		// or any value outside 1..3 picks BY_NAME.
		adapter.sort(sortMode == 1 ? NameComparator.BY_DATE : sortMode == 2 ? NameComparator.BY_SIZE
				: sortMode == 3 ? NameComparator.BY_TYPE : NameComparator.BY_NAME);
		FileEntry parent = currentFile == null ? null : currentFile.getParentEntry();
		// The root test is by identity or by path; with a null rootFile the path test is false, so
		// ".." appears wherever a parent exists.
		if (parent != null && currentFile != rootFile && !currentFile.getPath().equals(rootFile == null ? null : rootFile.getPath())) {
			SimpleListItem up = new SimpleListItem();
			up.file = parent;
			up.title = "..";
			up.icon = context.getResources().getDrawable(R.drawable.ic_folder_drive);
			adapter.insert(up, 0);
		}
		adapter.notifyDataSetChanged();
		hideLoading();
		// An empty subfolder still holds "..", so the no-files message appears only when that row
		// is missing too.
		if (adapter.isEmpty()) {
			showNoFiles();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListItem item = adapter.getItem(position);
		// && binds before ||, so folders and every SimpleListItem (the ".." row) navigate; other
		// items go to the listener, and without one a click does nothing.
		if (item.file != null && item.file.isDirectory() || item instanceof SimpleListItem) {
			navigateTo(item.file);
		} else if (itemSelectListener != null) {
			itemSelectListener.onItemSelected(item);
		}
	}

	protected void showLoading() {
		// gridView is null before onCreateView, so the empty-view switches do nothing until then.
		if (gridView != null) {
			View empty = gridView.getEmptyView();
			empty.findViewById(R.id.empty_progress).setVisibility(View.VISIBLE);
			empty.findViewById(R.id.empty_message).setVisibility(View.GONE);
		}
	}

	protected void hideLoading() {
		if (gridView != null) {
			// Leaves the message part as it was; onListLoaded calls showNoFiles afterwards when
			// the list is empty.
			gridView.getEmptyView().findViewById(R.id.empty_progress).setVisibility(View.GONE);
		}
	}

	protected void showNoFiles() {
		showEmptyMessage(getString(R.string.msg_no_files));
	}

	protected void showEmptyMessage(String message) {
		if (gridView != null) {
			View empty = gridView.getEmptyView();
			empty.findViewById(R.id.empty_progress).setVisibility(View.GONE);
			empty.findViewById(R.id.empty_message).setVisibility(View.VISIBLE);
			((TextView) empty.findViewById(R.id.empty_label)).setText(message);
		}
	}
}
