/*
 * Lists the entries of one cloud storage service, searches them and lets the user act on a
 * multi-selection. Typing two or more characters in the search view runs a FetchCollectionTask
 * with this fragment as its listener: onLoadStarted clears the adapter and shows loading, and
 * onListLoaded(Listing) fills it again. A long click records an adapter position in
 * selectedPositions and starts an action mode. Item clicks then toggle positions, and
 * updateActionModeMenu rebuilds the menu and title. Deleting (runSelectedItemsTask) and renaming
 * (onResult) both read selectedPositions, so the positions must still index the current adapter
 * contents.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SearchView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.data.CheckableListItem;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.data.Listing;
import com.tf.thinkdroid.drive.data.SimpleListItem;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.dialog.UpgradeResultListener;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.service.DriveSyncService;
import com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask;
import com.tf.thinkdroid.drive.task.ItemInfoTask;
import com.tf.thinkdroid.drive.task.ListTaskListener;
import com.tf.thinkdroid.drive.task.FetchCollectionTask;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileIcons;
import com.tf.thinkdroid.drive.util.FileOpener;
import com.tf.thinkdroid.drive.util.FileTypeResolver;
import com.tf.thinkdroid.drive.util.ProgressDialogs;
import com.tf.thinkdroid.manager.file.EntryFilter;
import com.tf.thinkdroid.manager.file.FileEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;

public class CloudDocListFragment extends DefaultCloudDocListFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, UpgradeResultListener,
		ListTaskListener {

	public static final String TAG = CloudDocListFragment.class.getSimpleName();

    /**
     * Integer adapter positions of the checked rows, in the order they were picked. onResult
     * renames the file at index 0.
     */
    ArrayList selectedPositions = new ArrayList();
    /**
     * Last accepted search text. onPrepareOptionsMenu writes it back into the search view when
     * that view is re-expanded.
     */
    String query = "";
    ProgressDialogFragment progressDialog;
    PowerManager.WakeLock wakeLock;

    CollectionRecord driveCache;
    /**
     * Read by onPrepareOptionsMenu to decide whether the rebuilt search view is left expanded or
     * collapsed.
     */
    boolean searchExpanded = false;

    SparseArray<AddOnlineFileToCollectionTask[]> pendingItems = new SparseArray<AddOnlineFileToCollectionTask[]>();

    /**
     * At most one fetch is tracked. A running one is cancelled before a new query replaces it.
     */
    FetchCollectionTask currentTask;

    ActionMode actionMode;
    private CharSequence savedQuery;
    OnDataChangedListener callback;
    Menu optionsMenu;
    int scrollState;

	// Starts a search for the given keywords; queries shorter than two characters are ignored.
	void setContentKeywords(final String keywords) {
		if (!TextUtils.isEmpty(keywords) && keywords.length() >= 2) {
			this.query = keywords;
			// Only a RUNNING task is cancelled; a task that is still PENDING keeps going after its
			// reference is overwritten. For example, typing "ab" and then "abc" cancels the "ab"
			// search if it has started, and runs "abc".
			if (this.currentTask != null && this.currentTask.getStatus() == AsyncTask.Status.RUNNING) {
				this.currentTask.cancel(true);
				this.currentTask = null;
			}
			this.currentTask = new FetchCollectionTask(this.getActivity(), this.query, this.serviceInfo.id);
			this.currentTask.setListener(this);
			final FetchCollectionTask task = this.currentTask;
			final ThreadPoolExecutor executor = DriveConfig.threadPool;
			DriveUtils.executeTask(task, new Void[]{null});
		}
	}

	/**
	 * Swaps the empty view's spinner for its message and label, and shows the retry control only
	 * for errors. The isAdded check skips this when the fragment has no views to update.
	 */
	void showEmptyMessage(final boolean error) {
		if (this.isAdded()) {
			final View emptyView = this.gridView.getEmptyView();
			emptyView.findViewById(R.id.empty_progress).setVisibility(View.GONE);
			emptyView.findViewById(R.id.empty_message).setVisibility(View.VISIBLE);
			emptyView.findViewById(R.id.empty_label).setVisibility(View.VISIBLE);
			emptyView.findViewById(R.id.empty_retry).setVisibility(error ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Maps each selected position to its adapter item, keeping selection order, and hands the
	 * whole array to one FileDeleteTask, which gets this fragment.
	 */
	void runSelectedItemsTask() {
		final ListItem[] items = new ListItem[this.selectedPositions.size()];
		for (int index = 0; index < this.selectedPositions.size(); index++) {
			items[index] = this.adapter.getItem((Integer) this.selectedPositions.get(index));
		}
		final FileDeleteTask task = new FileDeleteTask(this, this.getActivity());
		final ThreadPoolExecutor executor = DriveConfig.threadPool;
		DriveUtils.executeTask(task, items);
	}

	/**
	 * Creates the dialog lazily and reuses that instance until dismissProgressDialog clears it.
	 */
	void showProgressDialog() {
		if (this.progressDialog == null) {
			this.progressDialog = ProgressDialogs.createProgressDialogFragment();
		}
		this.progressDialog.show(this.getFragmentManager(), ProgressDialogFragment.TAG);
	}

	void dismissProgressDialog() {
		if (this.progressDialog != null && this.isAdded()) {
			// Committing pending transactions first lets a dialog whose show() is still queued
			// report isAdded() true, so the dialog can be dismissed in the same pass.
			this.getFragmentManager().executePendingTransactions();
		}
		if (this.progressDialog != null && this.progressDialog.isAdded()) {
			this.progressDialog.dismiss();
			// Cleared so the next showProgressDialog builds a new dialog.
			this.progressDialog = null;
		}
	}
	
	final void finishActionMode()
	{
		if (this.actionMode != null)
		{
			this.actionMode.finish();
		}
	}

	@Override
	protected final ArrayAdapter createAdapter() {
		return new CloudListAdapter(this, this.getActivity());
	}

	@Override
	protected final ListItem createItem(final FileEntry entry) {
		final Activity ctx = this.getActivity();
		final Resources res = ctx.getResources();
		final CheckableListItem item = new CheckableListItem();
		item.file = entry;
		item.title = entry.getName();

		if (entry.isDirectory()) {
			item.icon = res.getDrawable(R.drawable.ic_folder_drive);
			item.subtitle = FileOpener.getFileInfo(ctx, item.file, false);
		} else {
			item.icon = FileIcons.getFileIcon(this.getActivity(), item.file.getName());
			final String extension = FileUtils.getExtension(item.file.getName());
			int fileType = FileTypeResolver.getFileType(extension);
			if(fileType == 1 && "Google".equals(this.serviceInfo.name)){
        		item.subtitle = DriveUtils.formatDateTime(ctx, new Date(item.file.getLastModified()));
        	}else{
        		item.subtitle = FileOpener.getFileInfo(ctx, item.file, true);
        	}
		}
		return item;
	}

	@Override
	protected final EntryFilter createRootProvider() {
		return null;
	}


	@Override
	public final void loadContent() {
		final ActionBar bar = this.getActivity().getActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setDisplayShowCustomEnabled(false);
		bar.setTitle(this.getString(R.string.cloud));
	}
	
	@Override
	public final void onListLoaded(final ArrayList list, final Context context) {
		// After the base class handles the list, an ItemInfoTask runs against the same adapter.
		super.onListLoaded(list, context);
		final ItemInfoTask task = new ItemInfoTask(context, adapter);
		final ThreadPoolExecutor executor = DriveConfig.threadPool;
		DriveUtils.executeTask(task, new Void[]{null});
	}

	private void startSelectionMode()
	{
		// The menu is updated right away, so the title shows the selection count as soon as the
		// mode starts.
		this.actionMode = this.getActivity().startActionMode(new CloudActionModeCallback(this, (byte) 0));
		this.updateActionModeMenu();
	}

	/**
	 * Share link, send and add-to-collection start out visible. More than one selected item hides
	 * rename and share link, and any directory in the selection hides share link, send and
	 * add-to-collection. For example, two files leave send and add visible, while one folder
	 * leaves only rename. The loop stops at the first directory it finds.
	 */
	private void updateActionModeMenu() {
		if(this.actionMode != null){
			boolean directoryOnly = false;
			Iterator iterator = selectedPositions.iterator();
			while (iterator.hasNext()) {
			    int position = ((Integer) iterator.next()).intValue();
			    ListItem item = adapter.getItem(position);
			    if(item.file != null && item.file.isDirectory()){
			    	directoryOnly = true;
			    	break;
			    }
			}
			Menu menu = actionMode.getMenu();
			menu.findItem(R.id.menu_share_link).setVisible(true);
			menu.findItem(R.id.menu_send).setVisible(true);
			menu.findItem(R.id.menu_add_to_collection).setVisible(true);
			if(selectedPositions.size() > 1){
				menu.findItem(R.id.menu_rename).setVisible(false);
				menu.findItem(R.id.menu_share_link).setVisible(false);
			}else{
				menu.findItem(R.id.menu_rename).setVisible(true);
			}
			if(directoryOnly) {
				menu.findItem(R.id.menu_share_link).setVisible(false);
				menu.findItem(R.id.menu_send).setVisible(false);
				menu.findItem(R.id.menu_add_to_collection).setVisible(false);
			}
			
			CharSequence text = this.getString(R.string.selected_item_count, new Object[] { Integer.valueOf(selectedPositions.size()) });
			actionMode.setTitle(text);
		}
		
	}

	@Override
	public final void onLoadStarted() {
		// Clears the old rows before the fetch delivers new ones through onListLoaded(Listing).
		this.showLoading();
		this.adapter.clear();
	}

	@Override
	public final void onResult(boolean result, String filename) {
		// On success, the first selected item is renamed through a RenameFileTask using its file
		// id and the new name, so at least one position must be selected. On failure, the action
		// mode simply ends.
		if (result) {
			final ListItem item = this.adapter
					.getItem((Integer) this.selectedPositions.get(0));
			new RenameFileTask(this, this.getActivity()).execute(new String[] {
					item.file.getId(), filename });
		} else {
			finishActionMode();
		}

	}

	public final void setCallback(final OnDataChangedListener callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onListLoaded(final Listing listing) {
		this.hideLoading();
		// A null listing still reaches notifyDataSetChanged, which leaves the list that onLoadStarted
		// cleared empty.
		if (listing != null) {
			// Shows the total the listing reports, then casts each entry to TFOnlineFile and
			// converts it with createItem.
			final String description = this.getString(R.string.msg_found,
					new Object[] { Integer.valueOf(listing.files.total) });
			this.descriptionView.setText(description);
			final Iterator iterator = listing.files.entries.iterator();
			while (iterator.hasNext()) {
				final TFOnlineFile file = (TFOnlineFile) iterator.next();
				this.adapter.add(this.createItem(file));
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fields outlive the view because the instance is retained. Restoring the description
		// saved in onDestroyView, and starting the selection mode again when an action mode was
		// active, rebuilds both for the new activity.
		if (this.savedQuery != null) {
			this.descriptionView.setText(this.savedQuery);
		}

		if (this.actionMode != null) {
			this.startSelectionMode();
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Any returning result ends the selection mode. Only request code 9 with RESULT_OK starts
		// the sync service.
		this.finishActionMode();
		if ((requestCode == 9)
				&& (resultCode == Activity.RESULT_OK)) {
			DriveSyncService.startIfEnabled(this.getActivity());
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
		// Retaining the instance keeps the selection, query, tasks and dialog across configuration
		// changes. The partial wake lock is only created here, and driveCache holds the favorite
		// collection's record.
		this.setRetainInstance(true);
		this.wakeLock = AndroidUtils.newPartialWakeLock(this.getActivity(), TAG);
		final int collectionId = CollectionProviderUtils.getFavoriteCollectionId(this.getActivity());
		this.driveCache = CollectionProviderUtils.getCollection(this.getActivity(), collectionId);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu,
			final MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		// The menu reference is kept in optionsMenu.
		this.optionsMenu = menu;
		menuInflater.inflate(R.menu.menu_cloud, menu);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// gridView exists only after the base onCreateView, so the long-click listener is attached
		// after that call.
		this.gridView.setOnItemLongClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.finishActionMode();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Saved so that onActivityCreated can restore the search result text after the view is
		// recreated.
		this.savedQuery = this.descriptionView.getText();
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position,
			final long id) {
		final ListItem item = this.adapter.getItem(position);
		// In selection mode a click toggles the row, but SimpleListItem rows can't be selected.
		// Passing the boxed Integer calls remove(Object), not remove(int index). For example, with
		// [3, 5] selected, clicking 3 leaves [5], and clicking 5 then empties the list and
		// finishes the mode.
		if (this.actionMode != null) {
			if(item instanceof SimpleListItem) return;
			final Integer positionInt = Integer.valueOf(position);
			if (this.selectedPositions.contains(positionInt)) {
				this.selectedPositions.remove(positionInt);
			} else {
				this.selectedPositions.add(positionInt);
			}
			this.updateActionModeMenu();
			this.adapter.notifyDataSetChanged();
			if (this.selectedPositions.size() == 0) {
				this.actionMode.finish();
			}
		} else {
			// Outside selection mode the base class handles the click first. Then only
			// non-directory file rows are opened, using the row's checked flag and a
			// FileReadyCallback.
			super.onItemClick(parent, view, position, id);
			if(item instanceof SimpleListItem) return;
			if (item.file.isDirectory()) return;
			final CheckableListItem checkableItem = (CheckableListItem) item;
			final TFOnlineFile onlineFile = (TFOnlineFile) item.file;
			final FileReadyCallback callback = new FileReadyCallback(this, checkableItem);
			
			FileOpenHelper.openContent(this, onlineFile, checkableItem.checked, callback);
		}
	}
	
	@Override
	public boolean onItemLongClick(final AdapterView adapterView, final View view,
			final int position, final long id) {
		// Returns false, leaving the event unconsumed, during an action mode or on a
		// SimpleListItem. Otherwise it adds the position once, starts selection mode and consumes
		// the event.
		boolean result = false;
		if (this.actionMode != null) {
			
		}else{
			ListItem item = this.adapter.getItem(position);
			if(item instanceof SimpleListItem) {
				return result;
			}else{
				final Integer positionInt = Integer.valueOf(position);
				if (!this.selectedPositions.contains(positionInt)) {
					this.selectedPositions.add(positionInt);
				}
				this.adapter.notifyDataSetChanged();
				this.startSelectionMode();
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.menu_refresh) {
			// Refresh disables the cache with false and navigates to the current folder again; the
			// item is still passed to the base class.
			this.disableCache(false);
			this.navigateTo(this.currentFile);
		}
		
		return super.onOptionsItemSelected(menuItem);
	}
	
	@Override
	public void onPrepareOptionsMenu(final Menu menu) {
		super.onPrepareOptionsMenu(menu);
		final MenuItem searchMenu = menu.findItem(R.id.menu_search);
		
		Selectable panel = this.getContentHost();
		if ((panel != null) && (panel.isSelected())) {
			// Hide refresh and search while the navigation panel is selected.
			menu.findItem(R.id.menu_refresh).setVisible(false);
			searchMenu.setVisible(false);
	        searchMenu.collapseActionView();
		} else {
			menu.findItem(R.id.menu_refresh).setVisible(true);
			searchMenu.setVisible(true);
			final SearchView searchView = (SearchView)searchMenu.getActionView();
	        searchView.setQueryHint(this.getString(R.string.search_for, new Object[] { this.serviceInfo.displayName }));
			// The listeners are detached while the view is expanded or collapsed programmatically,
			// so those changes don't reach the search listeners, and they are reattached
			// afterwards. Expanding and then collapsing forces a collapsed state.
			searchView.setOnQueryTextListener(null);
			searchMenu.setOnActionExpandListener(null);
	        
	        if(this.searchExpanded){
	        	searchMenu.expandActionView();
	        	searchView.setQuery(this.query, false);
	        }else{
	        	searchMenu.expandActionView();
	        	searchMenu.collapseActionView();
	        }
			
	        searchView.setOnQueryTextListener(new SearchQueryListener3(this, (byte) 0));
	        searchMenu.setOnActionExpandListener(new SearchActionListener(this, (byte) 0));
		}
		
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// The last reported scroll state is kept in scrollState.
		this.scrollState = scrollState;
	}

	
	@Override
	public void onStart() {
		super.onStart();

		// A view is tracked as "Cloud - " plus the service's display name, only when serviceInfo
		// is set.
		if (this.serviceInfo != null) {
			this.getActivity();
			AnalyticsTracker.trackView("Cloud - " + this.serviceInfo.displayName);
		}
	}
}
