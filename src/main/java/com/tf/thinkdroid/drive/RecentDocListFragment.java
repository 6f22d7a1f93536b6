/*
 * Shows recently modified documents in a paged list, with each file placed under a "today" header
 * if it was modified within recentWindowMillis and under an "older" header otherwise.
 * loadRecentDocs resets paging and the shared DocListState, then loadPage starts a
 * RecentDocInitTask for a page when a connection exists, and onScroll requests the next page once
 * the list is scrolled to its end. applyFilter rebuilds the adapter from items under the static
 * lock, using filter (a source key and a format type), while saveCurrentList and restoreSavedList
 * keep and bring back the list around a search. onDestroy copies items, paging, filter, scroll
 * position and search state into DocListState, and onCreate reads them back so that a recreated
 * fragment can skip reloading. A long click starts an action mode whose selection is kept as
 * adapter positions in selectedItems.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.SearchView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MenuItemUtils;
import com.tf.thinkdroid.drive.data.CheckableListItem;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.service.DriveSyncService;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ToastUtil;
import com.tf.thinkdroid.drive.util.NetworkUtil;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.ThreadPoolExecutor;

public class RecentDocListFragment extends AbstractContentFragment
    implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
      AdapterView.OnItemLongClickListener
{
  /**
   * Backs listView and holds the date headers plus the items that pass the filter. It is created
   * in onCreate before anything fills it.
   */
  protected RecentDocAdapter adapter;
  protected ListView listView;
  public static final String TAG = RecentDocListFragment.class
      .getSimpleName();
  /**
   * Full unfiltered list of loaded CheckableListItem entries. applyFilter derives the adapter
   * contents from it, and DocListState keeps it across fragment recreation.
   */
  ArrayList items;
  /**
   * Loading footer that onCreateView and loadRecentDocs add. onScroll removes it once no further
   * page remains.
   */
  private View footerView;
  /**
   * Non-null while selection mode is active, and in that state a row click toggles selection
   * instead of opening the file.
   */
  ActionMode actionMode;
  /**
   * Snapshot of items taken by saveCurrentList. Null means there is nothing to restore, so
   * restoreSavedList reloads instead.
   */
  ArrayList savedItems;
  /**
   * True while a page load or a filter pass is running; onScroll will not request another page
   * while it is set.
   */
  boolean loading;
  Menu menu;
  /**
   * Current page task, which is cancelled before a full reload or a filter pass.
   */
  RecentDocInitTask loadTask;
  /**
   * Shared header instances created on first use. applyFilter relies on their identity through
   * containsItem to add each header only once.
   */
  private static DateHeaderItem todayGroup;
  private static DateHeaderItem olderGroup;
  // paging info
  int loadedCount;
  /**
   * Index of the page last requested; onScroll asks for pageIndex + 1.
   */
  int pageIndex;
  int totalCount;
  /**
   * Page size, 30 by default; it is used in the end-of-data check in onScroll.
   */
  int pageSize;
  // saved paging info
  int savedLoadedCount;
  int savedPageIndex;
  int savedTotalCount;  
  /**
   * When true, onScroll requests no further pages.
   */
  private boolean scrollLocked;
  /**
   * Guards the rebuilding of items and the adapter in applyFilter and loadRecentDocs.
   */
  static final Object lock;
  /**
   * Favorite collection record, loaded in onCreate.
   */
  CollectionRecord dataStore;
  /**
   * Current filter. A sourceKey of "ALL_SOURCE" together with sourceType 0 means no filtering.
   */
  SourceFilterItem filter;
  /**
   * Rebuilt each time the service filter dialog opens; ServiceClickListener takes the chosen entry
   * from it.
   */
  SourceFilterAdapter filterAdapter;
  // filter by latest 1 day
  long recentWindowMillis;
  boolean twoLineMode;
  /**
   * Integer adapter positions of the selected rows, not the items themselves.
   */
  ArrayList selectedItems;
  /**
   * Passed to setHasOptionsMenu in onCreate, so disableMenu only has an effect if it is called
   * before onCreate.
   */
  private boolean hasMenu;
  public static final Comparator serviceNameComparator = new ServiceNameComparator();
  String searchQuery;
  /**
   * True until the first full load is requested; it also stops onScroll from paging until then.
   */
  private boolean firstLoad;
  /**
   * Search mode flag. It changes the empty-view messages and whether onPrepareOptionsMenu expands
   * the search field.
   */
  boolean searchActive;
  /**
   * Cleared on every full reload.
   */
  ArrayList pendingItems;
  SparseArray positionCache;

  /**
   * Clears the fragment's action mode and returns null so that a caller can assign the result; the
   * mode argument is not read.
   */
  static ActionMode clearActionMode(RecentDocListFragment fragment, ActionMode mode)
  {
    fragment.actionMode = null;
    return null;
  }

  /**
   * Creates the single "today" header on first use and takes its title from resources at that
   * time; refreshGroupTitles updates it afterwards.
   */
  public static DateHeaderItem getTodayGroup(Context context)
  {
    if (todayGroup == null)
    {
      todayGroup = new DateHeaderItem();
      todayGroup.headerTitle = context.getResources().getString(R.string.today);
    }
    return todayGroup;
  }

  /**
   * Clears the fragment's load task and returns null for assignment; the task argument is not
   * read.
   */
  static RecentDocInitTask clearLoadTask(RecentDocListFragment fragment, RecentDocInitTask task)
  {
    fragment.loadTask = null;
    return null;
  }

  /**
   * Without a connection it shows a toast and the error empty state. Otherwise it sets loading
   * before starting the task so that onScroll cannot start a second load, and it resets loading if
   * starting the task throws.
   */
  private void loadPage(int page)
  {
    if (!NetworkUtil.isConnected(getActivity()))
    {
      ToastUtil.showToast(getActivity(), getActivity().getString(R.string.msg_connection_refused));
      showEmptyState(true);
    }
    else
    {
      loading = true;
      this.loadTask = new RecentDocInitTask(this, getActivity(), page);
      try
      {
        RecentDocInitTask task = this.loadTask;
        ThreadPoolExecutor executor = DriveConfig.threadPool;
        DriveUtils.executeTask(task, new Void[] { null });
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        loading = false;
      }
    }
  }

  /*
   * empty query restores the saved list, otherwise searches again
   */
  static void applySearchQuery(RecentDocListFragment fragment, String query)
  {
    if (TextUtils.isEmpty(query))
      fragment.restoreSavedList();
    else
    {
      // A non-empty query is stored and triggers a full reload that keeps the current filter
      // (keepFilter is true).
      fragment.searchQuery = query;
      fragment.loadRecentDocs(true);
    }
  }

  /**
   * Static access for helper classes to showEmptyState.
   */
  static void updateEmptyView(RecentDocListFragment fragment, boolean hasError)
  {
    fragment.showEmptyState(hasError);
  }

  /**
   * Static access for helper classes to matchesFilter.
   */
  static boolean isFileVisible(RecentDocListFragment fragment, TFOnlineFile file)
  {
    return fragment.matchesFilter(file);
  }

  /**
   * A null filter lets every file pass. The source check compares the filter's sourceKey with the
   * file's thumbnailUrl field unless the key is null or "ALL_SOURCE". The format check picks a
   * DriveUtils matcher by type: 1 word, 2 spreadsheet, 3 presentation, 4 PDF, 5 HWP, 6 text and 7
   * other. For example, with type 2 a file passes only if matchesSpreadsheetFormat accepts its
   * extension.
   */
  boolean matchesFilter(TFOnlineFile file)
  {
    boolean matches = true;
    if (this.filter != null)
    {
      boolean sourceMatches = ((this.filter.sourceKey != null) && (!this.filter.sourceKey.equals("ALL_SOURCE")))
          ? this.filter.sourceKey.equals(file.thumbnailUrl) : true;
      String ext = FileUtils.getExtension(file.getName());
      int type = this.filter.sourceType;
      // unknown filter types let every format pass
      boolean formatMatches = (type == 0)
          || (type == 3 ? DriveUtils.matchesPresentationFormat(ext)
          : type == 1 ? DriveUtils.matchesWordFormat(ext)
          : type == 2 ? DriveUtils.matchesSpreadsheetFormat(ext)
          : type == 4 ? DriveUtils.matchesPdfFormat(ext)
          : type == 5 ? DriveUtils.matchesHwpFormat(ext)
          : type == 6 ? DriveUtils.matchesTextFormat(ext)
          : (type != 7) || DriveUtils.matchesOtherFormat(ext));
      // A file must pass both the format check and the source check.
      matches = formatMatches ? sourceMatches : false;
    }
    return matches;
  }

  public static DateHeaderItem getOlderGroup(Context context)
  {
    if (olderGroup == null)
    {
      olderGroup = new DateHeaderItem();
      olderGroup.headerTitle = context.getResources().getString(R.string.older);
    }
    return olderGroup;
  }

  /**
   * Only headers that already exist are updated; headers created later take their title at
   * creation.
   */
  public static void refreshGroupTitles(Context context)
  {
    if (todayGroup != null)
      todayGroup.headerTitle = context.getResources().getString(R.string.today);
    if (olderGroup != null)
      olderGroup.headerTitle = context.getResources().getString(R.string.older);
  }

  /**
   * Needs filter to be non-null, which onCreate sets before onCreateView calls this method. The
   * error and no-data branch runs first, and the search and filter branches then override it by
   * hiding retry and showing the default message, so a search or filter with no results never
   * offers retry.
   */
  void showEmptyState(boolean hasError)
  {

    // The views are touched only while the fragment is attached.
    if (isAdded())
    {
      final View emptyView = listView.getEmptyView();
      // show empty message
      emptyView.findViewById(R.id.empty_progress).setVisibility(View.GONE);
      emptyView.findViewById(R.id.empty_message).setVisibility(View.VISIBLE);

      // process normal empty case
      if (hasError)
      {
        emptyView.findViewById(R.id.empty_message_default).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.empty_retry).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.empty_message_nodata).setVisibility(View.GONE);
      }
      else
      {
        emptyView.findViewById(R.id.empty_message_default).setVisibility(View.GONE);
        emptyView.findViewById(R.id.empty_message_nodata).setVisibility(View.VISIBLE);
      }

      // process search case
      if (this.searchActive)
      {
        emptyView.findViewById(R.id.empty_retry).setVisibility(View.GONE);
        emptyView.findViewById(R.id.empty_message_default).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.empty_message_nodata).setVisibility(View.GONE);
      }

      // process filter case
      if ((filter.sourceType != 0) || (!filter.sourceKey.equals("ALL_SOURCE")))
      {
        emptyView.findViewById(R.id.empty_retry).setVisibility(View.GONE);
        emptyView.findViewById(R.id.empty_message_default).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.empty_message_nodata).setVisibility(View.GONE);
      }
    }
  }

  /**
   * Always sets loading to false and returns false; the argument is not read.
   */
  static boolean clearLoading(RecentDocListFragment fragment, boolean loading)
  {
    fragment.loading = false;
    return false;
  }

  /**
   * Cancels a running page load so that it does not continue alongside the rebuild. It then clears
   * the adapter and walks items in order, adding the matching date header the first time it is
   * needed, followed by the item, so each header appears before the first item of its group.
   */
  final void applyFilter()
  {
    if ((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING))
      loadTask.cancel(true);
    synchronized (lock)
    {
      DriveUtils.log(TAG, "filterItems start~");
      loading = true;
      adapter.clearItems();
      long now = System.currentTimeMillis();
      for (CheckableListItem item : (ArrayList<CheckableListItem>) this.items)
      {
        if (!matchesFilter((TFOnlineFile) item.file))
          continue;
        // For example, a file modified 3 hours ago has an age of 10800000 ms, which is below
        // 86400000, so it goes under "today"; a file modified 2 days ago goes under "older".
        if (now - ((TFOnlineFile) item.file).getLastModified() < recentWindowMillis)
        {
          DateHeaderItem header = getTodayGroup(getActivity());
          if (!this.adapter.containsItem(header))
            this.adapter.addItem(header);
        }
        else
        {
          DateHeaderItem header = getOlderGroup(getActivity());
          if (!this.adapter.containsItem(header))
            this.adapter.addItem(header);
        }
        if (matchesFilter((TFOnlineFile) item.file))
          this.adapter.addItem(item);
      }
      this.adapter.notifyDataSetChanged();
      loading = false;
      DriveUtils.log(TAG, "filterItems end~");
    }
  }

  /** Re-evaluates the options menu (refresh and filters) once a page load has ended. */
  final void enableOptionMenus(boolean afterError)
  {
    // Invalidating the menu makes onPrepareOptionsMenu run again and recompute visibility and
    // enabled state; afterError is not read.
    if (isAdded())
      getActivity().invalidateOptionsMenu();
  }

  /** Sets the list kept in the shared state; a fresh page load drops the previous snapshot. */
  final void makeStateInstance(ArrayList savedItems)
  {
    DocListState.getInstance().items = savedItems;
  }

  /**
   * Only clears hasMenu, which onCreate reads; the argument is not read.
   */
  public final void disableMenu(boolean unused)
  {
    this.hasMenu = false;
  }

  /**
   * Resets to no filter and rebuilds the list only when a filter is present and set.
   */
  public final void clearFilter()
  {
    if ((this.filter != null) && ((this.filter.sourceKey != "ALL_SOURCE") || (this.filter.sourceType != 0)))
    {
      this.filter.sourceKey = "ALL_SOURCE";
      this.filter.sourceType = 0;
      applyFilter();
    }
  }

  /**
   * Shows share-link only when one row is selected. For example, with 3 selected the item is
   * hidden and the title is built from selected_item_count with 3.
   */
  private void updateActionModeTitle()
  {
    if (actionMode != null)
    {
      Menu menu = this.actionMode.getMenu();
      if (this.selectedItems.size() > 1)
        menu.findItem(R.id.menu_share_link).setVisible(false);
      else
        menu.findItem(R.id.menu_share_link).setVisible(true);
      String labelForSelected = getString(R.string.selected_item_count, Integer.valueOf(this.selectedItems.size()));
      actionMode.setTitle(labelForSelected);
    }
  }

  private void startSelectionMode()
  {

    // Callback for the selection action mode; actionMode keeps the returned mode.
    actionMode = getActivity().startActionMode(new RecentDocActionModeCallback(this, (byte)0));
    updateActionModeTitle();
  }

  /**
   * Performs a full reload from page 0. With keepFilter false the filter is reset to all sources
   * and all formats; without storage only the no-data empty view is shown.
   */
  public final void loadRecentDocs(boolean keepFilter)
  {
    // cancel current task
    if ((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING))
      loadTask.cancel(true);

    // if no account
    if (!StorageManager.getInstance(getActivity()).hasStorage())
      showEmptyState(false);
    else
    {
      synchronized (lock)
      {
        if ((!keepFilter) && (filter != null))
        {
          filter.sourceKey = "ALL_SOURCE";
          filter.sourceType = 0;
        }
        // add footer
        if (listView.getFooterViewsCount() == 0)
          listView.addFooterView(footerView, null, false);

        
        pendingItems.clear();

        adapter.clearItems();
        adapter.notifyDataSetChanged();
        // The adapter is now empty, so the empty view shows its progress indicator until the first
        // page arrives.
        showLoading();

        // initialize pageInfo
        loadedCount = 0;
        pageIndex = 0;
        totalCount = 0;

        // clear items
        items.clear();
        // Clearing the shared state stops a recreated fragment from restoring the old list.
        DocListState.getInstance().pageIndex = 0;
        DocListState.getInstance().firstVisiblePosition = 0;
        DocListState.getInstance().loadedCount = 0;
        DocListState.getInstance().totalCount = 0;
        DocListState.getInstance().items = null;
        // pageIndex is 0 here, so the first page is requested.
        loadPage(pageIndex);
      }
    }
  }

  /*
   * set loading state to be the first screen
   */
  final void showLoading()
  {
    if (isAdded())
    {
      listView.getEmptyView().findViewById(R.id.empty_progress).setVisibility(View.VISIBLE);
      listView.getEmptyView().findViewById(R.id.empty_message).setVisibility(View.GONE);
    }
  }

  /**
   * Called from onScroll once all pages are loaded.
   */
  final void removeFooter()
  {
    listView.removeFooterView(footerView);
  }
  
  /**
   * temporarily saves the current items and paging info
   */
  static void saveCurrentList(RecentDocListFragment fragment)
  {

    // Only the first call saves, so repeated searches keep the list from before the search began.
    // An empty adapter leaves savedItems null, which makes restoreSavedList reload.
    if (fragment.savedItems == null)
    {
      if (fragment.adapter.getCount() == 0)
        fragment.savedItems = null;
      else
      {
        fragment.savedItems = new ArrayList(fragment.items);
      }

      // save paging info
      fragment.savedPageIndex = fragment.pageIndex;
      fragment.savedLoadedCount = fragment.loadedCount;
      fragment.savedTotalCount = fragment.totalCount;
    }
  }

  /**
   * Clears the query and puts back the saved paging. It then re-filters the saved items, or
   * reloads fully if none were saved, and clears the snapshot so the next search takes a fresh
   * one.
   */
  final void restoreSavedList()
  {
    this.searchQuery = "";

    // restore paging info
    loadedCount = savedLoadedCount;
    pageIndex = savedPageIndex;
    totalCount = savedTotalCount;
    
    // If savedItems list is empty, refresh instead
    if (savedItems == null)
      loadRecentDocs(false);
    else
    {
      items = savedItems;
      applyFilter();
    }

    // clear saved list & paging info
    savedItems = null;
    savedPageIndex = 0;
    savedLoadedCount = 0;
    savedTotalCount = 0;

  }

  /**
   * Sets the default paging, a 30-item page size, and the 24-hour recent window used to split
   * today from older.
   */
  public RecentDocListFragment()
  {

    loadedCount = 0;
    pageIndex = 0;
    totalCount = 0;
    pageSize = 30;
    items = new ArrayList();
    savedLoadedCount = 0;
    savedPageIndex = 0;
    savedTotalCount = 0;
    scrollLocked = false;
    recentWindowMillis = 86400000L; // 1Day Millis =  24h * 60 * 60 * 1000
    twoLineMode = false;
    selectedItems = new ArrayList();
    hasMenu = true;
    searchQuery = "";
    
    // for preventing multiple loading
    firstLoad = true;
    searchActive = false;
    pendingItems = new ArrayList();

    positionCache = new SparseArray();
  }

  /**
   * Protected so that a subclass can supply another adapter; onCreate calls it before any
   * filtering.
   */
  protected RecentDocAdapter createAdapter()
  {

    return new RecentDocAdapter(this, getActivity());
  }

  @Override
  public void loadContent()
  {

    if (isAdded())
    {
      ActionBar actionBar = getActivity().getActionBar();
      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
      actionBar.setTitle(R.string.recent);
    }
    return;
  }

  /**
   * Because the instance is retained, actionMode can survive recreation, and the selection mode is
   * started again on the new activity. The scroll position is restored from the shared state, and
   * the full load runs only once.
   */
  public void onActivityCreated(Bundle savedInstanceState)
  {

    super.onActivityCreated(savedInstanceState);

    if (actionMode != null)
    {
      startSelectionMode();
    }

    DocListState state = DocListState.getInstance();

    // The first visible position was saved in onDestroy.
    listView.setSelection(state.firstVisiblePosition);

    if (firstLoad)
    {
      loadRecentDocs(false);
      this.firstLoad = false;
    }
    return;
  }

  /**
   * Any result finishes selection mode.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    
    // finish action mode
    if (actionMode != null)
      actionMode.finish();
    
    // Only a successful result for request 9 starts sync.
    if (resultCode == Activity.RESULT_OK)
    {
      switch (requestCode)
      {
      case 9:
        DriveSyncService.startIfEnabled(getActivity());
        break;
      }
    }
    else
      return;
  }

  /**
   * Retaining the instance keeps fields across configuration changes. The adapter must exist
   * before the saved-state path calls applyFilter. Paging, filter and search state come from
   * DocListState, and saved items skip the initial load by clearing firstLoad.
   */
  public void onCreate(Bundle savedInstanceState)
  {

    super.onCreate(savedInstanceState);
    
    // create adapter here
    this.adapter = createAdapter();

    setHasOptionsMenu(this.hasMenu);

    setRetainInstance(true);

    // init collection
    int id = CollectionProviderUtils.getFavoriteCollectionId(getActivity());
    dataStore = CollectionProviderUtils.getCollection(getActivity(), id);

    // Restore the previous file list state
    DocListState state = DocListState.getInstance();
    loadedCount = state.loadedCount;
    pageIndex = state.pageIndex;
    totalCount = state.totalCount;
    filter = state.filter;
    if ( filter == null ) {
      filter = new SourceFilterItem(this);
      filter.label = getString(R.string.all);
      filter.sourceKey = "ALL_SOURCE";
    }
    
    // For filter in Recent tab, use only 'All Service'.
    this.filter.sourceKey = "ALL_SOURCE";
    this.filter.sourceType = 0;
    
    searchQuery = state.searchText;
    searchActive = state.searchMode;
    
    if (state.items == null)
      firstLoad = true;
    else
    {
      firstLoad = false;
      items = state.items;
      applyFilter();
    }
    return;
  }

  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {

    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.menu_recent, menu);
    // Kept for later use by the fragment.
    this.menu = menu;
  }

  /**
   * The footer is added before setAdapter, as ListView on older platform versions requires. The
   * retry button reloads, the add-service button selects that side menu item, and the empty view
   * starts in the no-data state.
   */
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState)
  {

    View mainView = inflater.inflate(R.layout.content_listview, null);

    // setup listView
    listView = ((ListView) mainView.findViewById(android.R.id.list));
    footerView = inflater.inflate(R.layout.list_loading_footer, null);
    listView.addFooterView(footerView, null, false);
    listView.setAdapter(this.adapter);
    listView.setEmptyView(mainView.findViewById(android.R.id.empty));
    listView.setOnItemClickListener(this);
    listView.setOnScrollListener(this);
    listView.setOnItemLongClickListener(this);
    listView.getEmptyView().findViewById(R.id.empty_retry)
                           .setOnClickListener(new RetryClickListener(this));
    listView.getEmptyView().findViewById(R.id.empty_add_service)
                           .setOnClickListener(new AddServiceClickListener(this));
    showEmptyState(false);
    mainView.setBackgroundColor(Color.WHITE);

    return mainView;
  }

  /**
   * Saves the list, paging, filter, scroll position and search state into DocListState for the
   * next instance, so listView must still exist here. It also clears the selection and ends
   * selection mode.
   */
  public void onDestroy()
  {
    super.onDestroy();

    DocListState state = com.tf.thinkdroid.drive.DocListState.getInstance();
    state.items = items;
    state.pageIndex = pageIndex;
    state.loadedCount = loadedCount;
    state.totalCount = totalCount;
    state.filter = filter;
    state.firstVisiblePosition = listView.getFirstVisiblePosition();
    state.searchText = searchQuery;
    state.searchMode = searchActive;

    selectedItems.clear();

    if (actionMode != null)
    {
      actionMode.finish();
      actionMode = null;
    }
  }

  public void onDestroyView()
  {
    super.onDestroyView();
  }

  /**
   * Headers and the loading footer are ignored. In selection mode a click toggles the row, and an
   * empty selection ends the mode; otherwise the file is opened through FileOpenHelper.
   */
  public void onItemClick(AdapterView parent, View view,
      int position, long id)
  {

    CheckableListItem item = adapter.getItemAt(position);
    // filter out group headers
    if ((item instanceof LoadingFooterItem) || (item instanceof DateHeaderItem))
      return;

    if (actionMode != null)
    {
      // The position is boxed so that remove takes the value out of the list instead of removing
      // by index.
      Integer boxedPosition = Integer.valueOf(position);
      if (selectedItems.contains(boxedPosition))
        selectedItems.remove(boxedPosition);
      else
        selectedItems.add(boxedPosition);
      updateActionModeTitle();
      adapter.notifyDataSetChanged();

      if (selectedItems.size() == 0)
        actionMode.finish();
      return;
    }

    FileOpenHelper.openContent(this, ((TFOnlineFile)item.file),
        item.checked, new RecentDocFileCheckListener(this, item));
    return;
  }

  /**
   * Returns false, so the event is not consumed, in selection mode or on a header. Otherwise it
   * selects the row, starts selection mode and returns true so that no click follows.
   */
  public boolean onItemLongClick(AdapterView parent,
      View view, int position, long id)
  {
    boolean mHaveSelect = false;

    if (actionMode != null)
    {
      return mHaveSelect;
    }

    CheckableListItem item = adapter.getItemAt(position);
    // filter out group headers
    if ((item instanceof LoadingFooterItem) || (item instanceof DateHeaderItem))
      return mHaveSelect;

    mHaveSelect = true;
    Integer boxedPosition = Integer.valueOf(position);
    if (!selectedItems.contains(boxedPosition))
      selectedItems.add(boxedPosition);
    adapter.notifyDataSetChanged();

    startSelectionMode();
    return mHaveSelect;
  }

  /**
   * Processes menu item selection
   * @param item MenuItem
   */
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case R.id.menu_refresh:
        loadRecentDocs(false);
        break;
      case R.id.menu_filterby_service:
        // With no registered accounts the service dialog is not shown.
        ArrayList accounts = StorageRegistry.getInstance().getAll();
        if (accounts == null || accounts.isEmpty())
          break;

        this.filterAdapter = new SourceFilterAdapter(this, getActivity());

        SourceFilterItem sourceFilterItem = null;

        // Accounts other than "MyStorage" are added and kept sorted by label. sourceFilterItem
        // ends up as the last "MyStorage" entry, or null, because the else branch writes back its
        // previous value. For example, accounts B, MyStorage and A give the list MyStorage, A, B.
        for (int i = 0; i < accounts.size(); i++)
        {
          UserInfo account = (UserInfo) accounts.get(i);
          SourceFilterItem filterItem = new SourceFilterItem(this);
          filterItem.sourceKey = (account.name + ":" + account.kind);
          filterItem.label = account.displayName;
          filterItem.sourceType = 0;

          if (account.name.equals("MyStorage"))
          {
            filterItem.label = getString(R.string.cloud_1drive);
          }
          else
          {
            this.filterAdapter.add(filterItem);
            this.filterAdapter.sort(serviceNameComparator);
            filterItem = sourceFilterItem;
          }
          sourceFilterItem = filterItem;
        }

        if (sourceFilterItem != null)
          this.filterAdapter.insert(sourceFilterItem, 0);

        // Marks the last entry whose key equals the current filter's key. The "ALL_SOURCE" key
        // matches no account key of the form name:kind, so the result is -1 and nothing is
        // checked.
        int checkedItem = -1;
        for (int i = 0; i < this.filterAdapter.getCount(); i++)
        {
          SourceFilterItem e = this.filterAdapter
            .getItem(i);
          if (e.sourceKey.equals(this.filter.sourceKey))
          {
            checkedItem = i;
          }
        }
  
        new AlertDialog.Builder(getActivity())
          .setSingleChoiceItems(this.filterAdapter, checkedItem,
            new ServiceClickListener(this))
          .setTitle(R.string.filterby_service).create().show();
        break;
      case R.id.menu_filterby_fileformat:
        new AlertDialog.Builder(getActivity()).
          setSingleChoiceItems(R.array.filtering_fileformat_items,
            this.filter.sourceType - 1,
            new FileFormatClickListener(this))
          .setTitle(R.string.filterby_fileformat).create().show();
        break;
      default:
        break;

    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * When the content host reports a selection, search, refresh and both filters are hidden.
   * Otherwise the search listeners are detached while the field is expanded or collapsed and its
   * query set, so those programmatic changes do not start a search, and are then attached again.
   * Refresh and the filters are enabled only when storage exists.
   */
  public void onPrepareOptionsMenu(Menu menu)
  {
    super.onPrepareOptionsMenu(menu);

    MenuItem searchItem = menu.findItem(R.id.menu_search);
    final Selectable host = getContentHost();
    if ((host != null) && (host.isSelected()))
    {
      menu.findItem(R.id.menu_search).setVisible(false);
      menu.findItem(R.id.menu_refresh).setVisible(false);
      menu.findItem(R.id.menu_filterby_service).setVisible(false);
      menu.findItem(R.id.menu_filterby_fileformat).setVisible(false);
      searchItem.collapseActionView();
    }
    else
    {
      menu.findItem(R.id.menu_search).setVisible(true);
      menu.findItem(R.id.menu_refresh).setVisible(true);
      menu.findItem(R.id.menu_filterby_service).setVisible(true);
      menu.findItem(R.id.menu_filterby_fileformat).setVisible(true);
      SearchView searchView = (SearchView) searchItem.getActionView();
      searchView.setOnQueryTextListener(null);
      searchItem.setOnActionExpandListener(null);

      if (searchActive)
      {
        searchItem.expandActionView();
        searchView.setQuery(searchQuery, false);
      }
      else
      {
        // Expanding and then collapsing leaves the field in the collapsed state.
        searchItem.expandActionView();
        searchItem.collapseActionView(); 
      }
      searchView.setOnQueryTextListener(new RecentSearchQueryListener(this, (byte)0));
      searchItem.setOnActionExpandListener(new SearchExpandListener(this, (byte)0));
    }

    // handle disabled case
    MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
    MenuItem serviceItem = menu.findItem(R.id.menu_filterby_service);
    MenuItem formatItem = menu.findItem(R.id.menu_filterby_fileformat);

    if (!StorageManager.getInstance(getActivity()).hasStorage())
    {
      refreshItem.setEnabled(false);
      serviceItem.setEnabled(false);
      formatItem.setEnabled(false);
      MenuItemUtils.setEnabledAppearance(refreshItem, false);
      MenuItemUtils.setEnabledAppearance(serviceItem, false);
      MenuItemUtils.setEnabledAppearance(formatItem, false);
    }
    else
    {
      refreshItem.setEnabled(true);
      serviceItem.setEnabled(true);
      formatItem.setEnabled(true);
      MenuItemUtils.setEnabledAppearance(refreshItem, true);
      MenuItemUtils.setEnabledAppearance(serviceItem, true);
      MenuItemUtils.setEnabledAppearance(formatItem, true);
    }

    return;
  }

  public void onResume()
  {

    super.onResume();

  }

  /**
   * Paging stops once loadedCount + pageSize reaches totalCount, and the footer is removed.
   * Otherwise the next page is requested when the first visible row reaches totalItemCount -
   * visibleItemCount. For example, with 32 rows and 10 on screen it triggers at row 22, but only
   * if no load is running and scrolling is not locked.
   */
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {    
    // except for first loading
    if (firstLoad)
      return;
    
    // end of data
    if (loadedCount + pageSize >= totalCount)
    {
      removeFooter();
    } else
    {          
      int visibleCount = totalItemCount - visibleItemCount;
      if ((firstVisibleItem >= visibleCount) && (totalItemCount != 0) && (!loading) && (!scrollLocked))
      {
        DriveUtils.log(TAG, "onScroll: firstVisibleItem : " + firstVisibleItem + " , count :"
            + visibleCount);
        loadPage(pageIndex + 1);
      }
    }

    return;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }

  public void onStart()
  {

    super.onStart();
    getActivity();
    AnalyticsTracker.trackView("Recent Files");
  }

  /**
   * Creates the shared lock used by applyFilter and loadRecentDocs.
   */
  static 
  {  
    lock = new Object();
  }
}
