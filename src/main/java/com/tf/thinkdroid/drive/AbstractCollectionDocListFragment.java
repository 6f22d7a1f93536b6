/*
 * Base fragment for document lists shown as cards in a grid, with a search box in the options menu
 * and a multi-select action mode. Each filter change goes through loadDocs, which replaces any
 * running load task with a new one. Selection is kept as positions in the adapter's items; click,
 * long click and updateSelectionTitle keep those positions, the card highlights and the action
 * mode title in step. The instance is retained across activity recreation, so the adapter, search
 * state and action mode reference survive it.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SearchView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.service.DriveSyncService;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The abstract fragment extended by filtered doc list fragments
 */
public abstract class AbstractCollectionDocListFragment extends AbstractContentFragment implements
																						AdapterView.OnItemClickListener,
                                                                                        AdapterView.OnItemLongClickListener {
	protected GridView gridView;
	protected SelectableListAdapter adapter;
	protected CollectionFileLoadTask loadTask;
	protected ActionMode actionMode;

    /**
     * Sent as the only argument to each load task; subclasses set it to choose what is loaded.
     */
    protected int loadMode = -1;

	/** indicate the search UI is on the current screen */
	protected boolean searchExpanded = false;

	/** keep the previous search string */
	protected String searchQuery = "";

    protected abstract SelectableListAdapter createAdapter();

    /**
     * Only one load runs at a time: a running task is cancelled before its replacement starts, so
     * results of an older filter are not kept. A null filter loads without a query.
     */
    protected final void loadDocs(String filterQuery) {
        if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new CollectionFileLoadTask(this, getActivity());
        if(filterQuery != null) {
            loadTask.setQuery(filterQuery);
        }
        CollectionFileLoadTask task = loadTask;
        ThreadPoolExecutor executor = DriveConfig.threadPool;
        DriveUtils.executeTask(task, new Integer[]{loadMode});
	}

    /**
     * The empty view swaps between a progress indicator and a message. The isAdded check skips the
     * update when the fragment has no activity.
     */
    protected final void showEmptyProgress() {
		if (isAdded()) {
			gridView.getEmptyView().findViewById(R.id.empty_progress).setVisibility(View.VISIBLE);
			gridView.getEmptyView().findViewById(R.id.empty_message).setVisibility(View.GONE);
		}
	}

	protected final void showEmptyMessage() {
		if (isAdded()) {
			gridView.getEmptyView().findViewById(R.id.empty_progress).setVisibility(View.GONE);
			gridView.getEmptyView().findViewById(R.id.empty_message).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks the empty view up through the activity rather than gridView.
	 */
	protected final void hideEmptyView() {
		if (isAdded()) {
			getActivity().findViewById(R.id.content_gridview_empty).setVisibility(View.GONE);
		}
	}

	protected abstract int getOptionsMenuResId();

	protected abstract String getSearchHint();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (actionMode != null) {
			enterSelectionMode();
		}

		if (!adapter.isEmpty()) {
			hideEmptyView();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// On request code 9 with RESULT_OK the list is reloaded with the active search filter, if
		// any, and sync is started. Any result ends selection mode.
		if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
			if (searchExpanded) {
				// Single quotes are doubled so the term stays one string literal, e.g. it's
				// becomes file_name like '%it''s%'.
				loadDocs("file_name like '%" + searchQuery.replace("'", "''") + "%'");
            } else {
                loadDocs(null);
            }
		    DriveSyncService.startIfEnabled(getActivity());
		}

		if (actionMode != null) {
			actionMode.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the adapter made below, so onCreate and createAdapter run
		// once per fragment, not per activity.
		setRetainInstance(true);
		setHasOptionsMenu(true);

		adapter = createAdapter();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(getOptionsMenuResId(), menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.content_cardview, null);

		gridView = (GridView) view.findViewById(R.id.content_gridview_grid);
		// The empty view only shows while the adapter has no items; onActivityCreated hides it
		// when items already exist.
		gridView.setEmptyView(view.findViewById(R.id.content_gridview_empty));
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		gridView.setNumColumns(getResources().getInteger(R.integer.card_view_column_count));
		gridView.setAdapter(adapter);

		showEmptyMessage();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		if (actionMode != null) {
			if (adapter.items.contains(position)) {
				// Boxed so the position is removed as a value, not used as an index.
				adapter.items.remove((Integer) position);
				View selection = view.findViewById(R.id.card_list_item_selection);
				if (selection != null)
					selection.setBackgroundDrawable(null);
			} else {
				adapter.items.add((Integer) position);
				View selection = view.findViewById(R.id.card_list_item_selection);
				if (selection != null)
					selection.setBackgroundDrawable(getResources().getDrawable(R.drawable.obj_selection));
			}

			updateSelectionTitle();

			if (adapter.items.size() == 0) {
				actionMode.finish();
			}

		} else {
			CollectionFileItem selectedItem = (CollectionFileItem) adapter.getItem(position);
			FileOpenHelper.openContent(AbstractCollectionDocListFragment.this, selectedItem.collectionFile,
									   selectedItem.serverUpdated, new FileLoadCallback(this, selectedItem));
		}
	}

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        boolean handled = false;
        if (actionMode == null) {
            if (!adapter.items.contains((Integer) position)) {
                adapter.items.add((Integer) position);
            }

            enterSelectionMode();
            view.setSelected(true);

            View selection = view.findViewById(R.id.card_list_item_selection);
            if (selection != null)
                selection.setBackgroundDrawable(getResources().getDrawable(R.drawable.obj_selection));

			for(int i=0; i<adapterView.getChildCount(); i++) {
				View child = adapterView.getChildAt(i);
				View favorite = child.findViewById(R.id.card_list_item_favorite);
				if (favorite != null) {
					favorite.setVisibility(View.GONE);
				}
			}
            handled = true;
        }
        return handled;
    }

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuItem search = menu.findItem(R.id.menu_search);
		Selectable contentHost = getContentHost();
		if (contentHost != null && contentHost.isSelected()) {
			search.setVisible(false);
			search.collapseActionView();
		} else {
			search.setVisible(true);

			final SearchView searchView = (SearchView) search.getActionView();
			String hint = getSearchHint();
			if (hint == null) {
				searchView.setQueryHint(getString(R.string.search_collection));
			} else {
				searchView.setQueryHint(getString(R.string.search_for, hint));
			}

			// Listeners are cleared first so the expand and collapse below neither reset
			// searchExpanded nor start a reload; they are attached again afterwards.
			searchView.setOnQueryTextListener(null);
			search.setOnActionExpandListener(null);

			if (searchExpanded) {
				search.expandActionView();
				searchView.setQuery(searchQuery, false);
			} else {
				search.expandActionView();
				search.collapseActionView();
			}

			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					searchQuery = query;
					query = "file_name like '%" + query.replace("'", "''") + "%'";
					// The raw text is kept in searchQuery and only the escaped filter is passed
					// on, so onActivityResult can rebuild the same filter.
					loadDocs(query);

					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

					return true;
				}

				@Override
				public boolean onQueryTextChange(String newQueryString) {
					searchQuery = newQueryString;
					String query = "file_name like '%" + newQueryString.replace("'", "''") + "%'";
					loadDocs(query);
					return true;
				}
			});

			search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
				@Override
				public boolean onMenuItemActionExpand(MenuItem item) {
					searchExpanded = true;
					return true;
				}

				@Override
				public boolean onMenuItemActionCollapse(MenuItem item) {
					// Collapsing drops the filter and reloads the full list.
					searchExpanded = false;
					loadDocs(null);
					return true;
				}
			});
		}
	}

    /**
     * Called from the long click and from onActivityCreated; the adapter switches into selection
     * mode before the action mode title is computed.
     */
    private void enterSelectionMode() {
        adapter.setSelectionMode(true);

        actionMode = getActivity().startActionMode(new DocListActionModeCallback(this));
        updateSelectionTitle();
    }

    private void updateSelectionTitle() {
        if (actionMode != null) {
            Menu menu = actionMode.getMenu();
            // Share link shows only for zero or one selected item; with 2 selected it is hidden
            // and the title is formatted with 2.
            if (adapter.items.size() > 1) {
                menu.findItem(R.id.menu_share_link).setVisible(false);
            } else {
                menu.findItem(R.id.menu_share_link).setVisible(true);
            }

            final String title = getString(R.string.selected_item_count, adapter.items.size());
            actionMode.setTitle(title);
        }
    }
}
