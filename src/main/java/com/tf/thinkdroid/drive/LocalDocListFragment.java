/*
 * Shows the device's local files in the browse grid inherited from FileBrowseFragment, and adds
 * search, sorting and a multi-select action mode. A long press seeds selectedPositions and starts
 * the action mode. Later taps toggle positions, and updateActionMode shapes the menu to the
 * selection, which delete and rename (onResult) then read. Search runs through the static search
 * helper, which cancels a running task and starts a new LocalFileSearchTask, while
 * updateSearchEmptyState shows the result message. The instance is retained across configuration
 * changes, and the static savedPath carries the current folder from onDestroy to the next first
 * load.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SearchView;
import android.widget.Toast;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.data.SimpleListItem;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.dialog.UpgradeResultListener;
import com.tf.thinkdroid.drive.service.DriveSyncService;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;
import com.tf.thinkdroid.drive.util.DriveSettings;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileOpener;
import com.tf.thinkdroid.drive.util.NameComparator;
import com.tf.thinkdroid.drive.util.ProgressDialogs;
import com.tf.thinkdroid.manager.file.LocalFile;
import com.tf.thinkdroid.manager.file.VirtualLocalRootFile;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public class LocalDocListFragment extends FileBrowseFragment
		implements AdapterView.OnItemLongClickListener, UpgradeResultListener
{
	public static final String TAG = LocalDocListFragment.class.getSimpleName();
	/**
	 * Folder path written in onDestroy and read on the first load of a later instance; being
	 * static, it outlives each fragment instance within the process.
	 */
	public static String savedPath;
	/**
	 * True until the first onActivityCreated navigates; because the instance is retained, it stays
	 * false for a recreated view, so the list is kept instead of reloaded.
	 */
	private boolean firstLoad = true;
	/**
	 * Adapter positions of the checked items, in the order they were picked; they refer to the
	 * current adapter contents, and onResult reads the first one.
	 */
	ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
	String searchQuery = "";
	boolean searching = false;
	Menu menu;
	ActionMode actionMode;
	LocalFileSearchTask searchTask;

	/**
	 * Last search message, kept so a recreated view can show it again while a search is active.
	 */
	private String emptyMessage;
	/**
	 * Description text captured in onDestroyView and put back in onActivityCreated.
	 */
	private CharSequence savedSearchText;

	// Clears the fragment's action mode; the passed mode is not used.
	static ActionMode clearActionMode(LocalDocListFragment fragment, ActionMode mode) {
		fragment.actionMode = null;
		return null;
	}

	// Restarts the file search for the given query, or shows the empty state for an empty query.
	static void search(LocalDocListFragment fragment, String query) {
		// The query is stored before the task starts so updateSearchEmptyState and
		// onPrepareOptionsMenu see the newest text.
		fragment.searchQuery = query;
		fragment.adapter.clear();
		// Only a task that is still running is cancelled; a finished or pending task is left alone
		// and simply replaced below.
		if(fragment.searchTask != null && fragment.searchTask.getStatus() == AsyncTask.Status.RUNNING) {
			fragment.searchTask.cancel(true);
		}
		if(TextUtils.isEmpty(fragment.searchQuery)) {
			fragment.updateSearchEmptyState();
		} else {
			fragment.searchTask = new LocalFileSearchTask(fragment, fragment.getActivity(), query);
			LocalFileSearchTask task = fragment.searchTask;
			ThreadPoolExecutor executor = DriveConfig.threadPool;
			DriveUtils.executeTask(task, new Void[]{null});
		}
	}

	/**
	 * Collects the adapter item at each selected position, in selection order, and hands them all
	 * to one DeleteFilesTask; nothing happens when the fragment is not attached.
	 */
	static void deleteSelectedItems(LocalDocListFragment fragment) {
		if(fragment.isAdded()) {
			ListItem[] items = new ListItem[fragment.selectedPositions.size()];
			for(int i = 0; i < fragment.selectedPositions.size(); i++) {
				items[i] = fragment.adapter.getItem(fragment.selectedPositions.get(i));
			}
			DeleteFilesTask deleteTask = new DeleteFilesTask(fragment, (byte) 0);
			ThreadPoolExecutor executor = DriveConfig.threadPool;
			DriveUtils.executeTask(deleteTask, items);
		}
	}

	// Lower-cased names of the entries in the current folder, or null if it cannot be listed.
	static ArrayList<String> listCurrentFileNames(LocalDocListFragment fragment) {
		ArrayList<String> names = null;
		File dir = new File(fragment.currentFile.getPath());
		if(dir.isDirectory()) {
			File[] files = dir.listFiles();
			// An empty folder gives an empty list rather than null; null comes only when the path
			// is not a directory or listFiles returns null.
			if(files != null) {
				names = new ArrayList<String>();
				for(int i = 0; i < files.length; i++) {
					// Lower-casing means "Doc.txt" and "doc.TXT" both yield "doc.txt".
					names.add(files[i].getName().toLowerCase());
				}
			}
		}
		return names;
	}

	/**
	 * Does nothing when no action mode is active.
	 */
	final void finishActionMode() {
		if(actionMode != null) {
			actionMode.finish();
		}
	}

	@Override
	final protected ArrayAdapter createAdapter() {
		return new LocalFileListAdapter(this, getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridView.setOnItemLongClickListener(this);

		// The first attach picks the folder: the path saved by an earlier instance, or else the SD
		// card start folder from DriveSettings.
		if(firstLoad) {
			if(savedPath != null) {
				navigateTo(new LocalFile(savedPath));
			} else {
				String sdcardInitDir = DriveSettings.getInstance(getActivity()).getSdcardInitDir();
				navigateTo(new LocalFile(sdcardInitDir));
			}

			firstLoad = false;
		} else if(adapter.isEmpty()) {
			if(emptyMessage == null || !searching) {
				showNoFiles();
			} else {
				showEmptyMessage(emptyMessage);
			}
		}

		if(savedSearchText != null) {
			descriptionView.setText(savedSearchText);
		}
		// A mode that was active before the view was destroyed is started again, so the retained
		// selection stays visible.
		if(actionMode != null) {
			startSelectionActionMode();
		}
	}

	/**
	 * Rename is hidden once more than one item is picked; send and add-to-collection are hidden if
	 * any picked item is a directory. The title shows the count, so three picked items format
	 * selected_item_count with 3.
	 */
	private void updateActionMode() {
		if(actionMode == null) {
			return;
		}
		boolean directorySelected = false;
		// Stops at the first directory found, since one is enough to hide the file-only actions.
		for(int i : selectedPositions) {
			ListItem item = adapter.getItem(i);
			if(item.file != null && item.file.isDirectory()) {
				directorySelected = true;
				break;
			}
		}
		
		Menu menu = actionMode.getMenu();
		if(selectedPositions.size() > 1) {
			menu.findItem(R.id.menu_rename).setVisible(false);
		} else {
			menu.findItem(R.id.menu_rename).setVisible(true);
		}
		if(directorySelected) {
			menu.findItem(R.id.menu_send).setVisible(false);
			menu.findItem(R.id.menu_add_to_collection).setVisible(false);
		} else {
			menu.findItem(R.id.menu_send).setVisible(true);
			menu.findItem(R.id.menu_add_to_collection).setVisible(true);
		}
		String title = getString(R.string.selected_item_count, selectedPositions.size());
		actionMode.setTitle(title);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity ends the selection, whatever its result.
		if(actionMode != null) {
			actionMode.finish();
		}
		// Request code 9 is the same code MetaContentDetailActivity uses to start
		// InternalRemarkCollectionActivity; on success the sync service is started if enabled.
		if(requestCode == 9
				&& resultCode == Activity.RESULT_OK) {
			DriveSyncService.startIfEnabled(getActivity());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Retaining the instance keeps the adapter, selection and search fields across
		// configuration changes, and firstLoad relies on this.
		setRetainInstance(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_local, menu);
		this.menu = menu;
	}

	@Override
	public void onDestroy() {
		// to resume later.
		savedPath = currentFile.getPath();

		finishActionMode();

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Captured here because descriptionView belongs to the view being torn down, while the
		// retained fragment lives on.
		savedSearchText = descriptionView.getText();
		super.onDestroyView();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListItem item = adapter.getItem(position);

		// In action mode a tap toggles selection instead of opening the item; SimpleListItem rows
		// are ignored, and clearing the last item ends the mode.
		if(actionMode != null) {
			if(!(item instanceof SimpleListItem)) {
				if(selectedPositions.contains(position)) {
					// Boxing the position calls remove(Object), which deletes the value;
					// remove(int) would delete by index instead, so removing position 5 from [2,
					// 5] would go out of range.
					selectedPositions.remove(new Integer(position));
				} else {
					selectedPositions.add(new Integer(position));
				}
				updateActionMode();
				adapter.notifyDataSetChanged();
				if(selectedPositions.size() == 0) {
					actionMode.finish();
				}
			}
		} else {
			// Outside action mode only non-directory files are opened here; directories and other
			// rows are left to the base onItemClick below.
			if(item.file != null && !item.file.isDirectory()) {
				LocalFile targetFile = (LocalFile)item.file;
				if(targetFile.exists()) {
					FileOpener.open(getActivity(), targetFile, null);
				} else {
					String message = String.format(getString(R.string.msg_file_not_found), targetFile.getName());
					Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
					DeleteFilesTask deleteTask = new DeleteFilesTask(this, (byte) 0);
					ThreadPoolExecutor executor = DriveConfig.threadPool;
					DriveUtils.executeTask(deleteTask, new ListItem[]{item});
				}
			}

			super.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false while a mode is active leaves the event unconsumed, so a long press
		// cannot start a second mode.
		if(actionMode != null) {
			return false;
		}
		ListItem item = adapter.getItem(position);
		// simple items and virtual roots cannot be selected
		if(item instanceof SimpleListItem) {
			return false;
		}
		if(item.file instanceof VirtualLocalRootFile) {
			return false;
		}
		// The position is added only once, so a repeated long press cannot duplicate it.
		if(!selectedPositions.contains(new Integer(position))) {
			selectedPositions.add(position);
		}
		adapter.notifyDataSetChanged();
		startSelectionActionMode();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		boolean acted = true;
		switch(itemId) {
		case R.id.menu_refresh:
			// Refresh reloads the current folder by navigating to it again.
			navigateTo(currentFile);
			break;
		case R.id.menu_sort:
			// check the entry of the current sort mode
			MenuItem menuItem = null;
			// sortMode 0 to 3 maps to name, date, size and type; any other value leaves every
			// entry unchecked.
			if(sortMode == 0) {
				menuItem = item.getSubMenu().findItem(R.id.menu_sort_name);
			} else if(sortMode == 1) {
				menuItem = item.getSubMenu().findItem(R.id.menu_sort_date);
			} else if(sortMode == 2) {
				menuItem = item.getSubMenu().findItem(R.id.menu_sort_size);
			} else if(sortMode == 3) {
				menuItem = item.getSubMenu().findItem(R.id.menu_sort_type);
			}
			if(menuItem != null) {
				menuItem.setChecked(true);
			}
			break;
		case R.id.menu_sort_name:
			// Each sort entry records its mode for the submenu check and reorders the adapter in
			// place with the matching comparator.
			sortMode = 0;
			adapter.sort(NameComparator.BY_NAME);
			break;
		case R.id.menu_sort_date:
			sortMode = 1;
			adapter.sort(NameComparator.BY_DATE);
			break;
		case R.id.menu_sort_size:
			sortMode = 2;
			adapter.sort(NameComparator.BY_SIZE);
			break;
		case R.id.menu_sort_type:
			sortMode = 3;
			adapter.sort(NameComparator.BY_TYPE);
			break;
		default:
			acted = super.onOptionsItemSelected(item);
			break;
		}
		return acted;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem searchItem = menu.findItem(R.id.menu_search);
		Selectable menuCallback = getContentHost();
		// When the content host reports a selection, refresh, sort and search are hidden and an
		// open search view is collapsed.
		if(menuCallback != null && menuCallback.isSelected()) {
			menu.findItem((R.id.menu_refresh)).setVisible(false);
			menu.findItem((R.id.menu_sort)).setVisible(false);
			searchItem.setVisible(false);
			searchItem.collapseActionView();
		} else {
			menu.findItem((R.id.menu_refresh)).setVisible(true);
			menu.findItem((R.id.menu_sort)).setVisible(true);
			searchItem.setVisible(true);
			SearchView searchView = (SearchView)searchItem.getActionView();
			searchView.setQueryHint(getString(R.string.search_sdcard));
			// listeners are detached while the previous search state is restored
			searchView.setOnQueryTextListener(null);
			searchItem.setOnActionExpandListener(null);
			if(searching) {
				searchItem.expandActionView();
				searchView.setQuery(searchQuery, false);
			}
			// New listeners are attached only after the restore, so later typing and collapsing
			// reach this fragment.
			searchView.setOnQueryTextListener(new SearchQueryListener(this, (byte) 0));
			searchItem.setOnActionExpandListener(new SearchCollapseListener(this, (byte) 0));
		}
	}

	protected final void dismissProgressDialog() {
		FragmentManager fragmentManager = getFragmentManager();
		// Looks up the dialog by the tag that showProgressDialog uses; a missing or detached
		// dialog is left alone.
		ProgressDialogFragment progressDialog = (ProgressDialogFragment)fragmentManager.findFragmentByTag(ProgressDialogFragment.TAG);
		if(progressDialog != null && progressDialog.isAdded()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final void loadContent() {
		ActionBar actionBar = getActivity().getActionBar();
		// Puts the action bar in standard navigation with a plain SD card title and no custom
		// view.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(R.string.sdcard);
	}

	@Override
	public final void onResult(boolean yes, String newFileName) {
		// A confirmed rename acts on the first selected position, which is the only one, because
		// the rename entry is hidden for larger selections; the task gets the old path and the new
		// name.
		if(yes){
			int selectedPosition = selectedPositions.get(0);
			ListItem selectedItem = adapter.getItem(selectedPosition);
			FileRenameTask renameTask = new FileRenameTask(this, (byte) 0);
			// executeOnExecutor exists from API 11; older platforms use execute.
			if(Build.VERSION.SDK_INT >= 11) {
				renameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedItem.file.getPath(), newFileName);
			} else {
				renameTask.execute(selectedItem.file.getPath(), newFileName);
			}
		} else {
			// A declined rename ends the selection.
			finishActionMode();
		}
	}

	protected final void showProgressDialog() {
		ProgressDialogs.createProgressDialogFragment().show(getFragmentManager(), ProgressDialogFragment.TAG);
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackView("Sdcard");
	}
	
	final void updateSearchEmptyState() {
		// Does nothing outside a search.
		if(searching) {
			String message;
			// Without an SD card the no-card message is shown; otherwise the quoted query is
			// filled into the no-files text, so the query doc gives msg_search_no_files with
			// "doc".
			if(!DriveUtils.isSdcardAvailable()) {
				message = getString(R.string.msg_no_sdcard);
			} else {
				message = String.format(getString(R.string.msg_search_no_files), "\"" + searchQuery + "\"");
			}
			showEmptyMessage(message);
			emptyMessage = message;
			// The description reads the query, a colon, then msg_found filled with the adapter
			// count, for example doc : with 0 right after search cleared the list.
			descriptionView.setText(searchQuery + " : " + String.format(getString(R.string.msg_found), adapter.getCount()));
		}
	}

	private void startSelectionActionMode() {
		// The mode is stored before updateActionMode runs, because that method returns early while
		// actionMode is null.
		actionMode = getActivity().startActionMode(new LocalItemActionCallback(this, (byte) 0));
		updateActionMode();
	}
}
