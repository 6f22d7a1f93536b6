/*
 * Builds and drives the navigation drawer: six top-level groups (Recent, Favorite, View Later,
 * Collections, Cloud, SD card), with collection and cloud-account rows as children. Group and
 * child clicks record selectedGroup and selectedChild, refresh the adapter and swap the page in
 * layout_content, reusing fragments found by tag. Collection rows come from the collection
 * provider and cloud rows from the storage registry. Content observers on the collection and
 * inventory URIs are registered once in onActivityCreated. The static syncLock guards the
 * collection list and the handlers that read the collection group through the adapter.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.dialog.EditCollectionDialogFragment;
import com.tf.thinkdroid.drive.dialog.MessageDialogFragment;
import com.tf.thinkdroid.drive.provider.CollectionProvider;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.service.DriveSyncService;
import com.tf.thinkdroid.drive.sync.SyncManager;
import com.tf.thinkdroid.drive.task.FileListTask;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;
import com.tf.thinkdroid.drive.util.DriveSettings;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileIcons;
import com.tf.thinkdroid.drive.util.NetworkUtil;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Fragment for side menu.
 */
public class SideMenuFragment extends Fragment implements
		ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener, CollectionSelectListener {

	/**
	 * Static, so every instance shares one lock; it guards collectionItems and the
	 * collection-group reads in the click and selection handlers.
	 */
	static final Object syncLock = new Object();

	private ExpandableListView listView;

	SideMenuAdapter adapter;

	private Button accountButton;

	/**
	 * Row lists for the drawer: mainItems holds the six group headers, while collectionItems and
	 * cloudItems hold the collection and cloud rows, each ending with its create or add row.
	 */
	ArrayList mainItems;
	ArrayList collectionItems;
	ArrayList cloudItems;
	View syncBar;
	/**
	 * Last load task started; startLoadTask checks its status to avoid starting another.
	 */
	SideMenuLoadTask syncTask;
	private SideMenuObserver collectionObserver;
	private ContentChangeObserver cloudObserver;

	private SyncCallback syncListener;

	/**
	 * Set in onCreateView after the child lists are built.
	 */
	StorageManager accountManager;

	/**
	 * Cleared in onActivityCreated, which runs after onCreateView, so only the first view build
	 * asks for remote collections.
	 */
	private boolean firstCreate = true;

	/**
	 * Current highlight, with -1 meaning none; page groups (Recent, Favorite, View Later, SD card)
	 * keep selectedChild at -1.
	 */
	int selectedGroup = -1;
	int selectedChild = -1;

	/**
	 * Shows the fragment in the content area, reusing a fragment already
	 * added under the given tag.
	 */
	private void showFragment(Fragment fragment, String tag) {
		// Locks on the fragment itself, the same monitor as the synchronized showGroupFragment, so
		// calls from there re-enter it.
		synchronized (this) {
			FragmentManager fm = getFragmentManager();
			Fragment current = fm.findFragmentById(R.id.layout_content);
			// Choosing the page already showing does not reload it; only the Recent page resets
			// its filter.
			if (current == fragment) {
				if (fragment instanceof RecentDocListFragment) {
					((RecentDocListFragment) fragment).clearFilter();
				}
			} else {
				// A fragment already added under this tag is shown again rather than replaced,
				// keeping its state; in that branch the fragment argument is not used.
				Fragment pre = fm.findFragmentByTag(tag);
				if (pre != null) {
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.show(pre);
					transaction.commit();
				} else {
					// Otherwise the fragment replaces whatever is in layout_content and is
					// registered under the tag so later lookups find it.
					FragmentTransaction transaction = fm.beginTransaction();
					transaction
							.replace(R.id.layout_content, fragment, tag);
					transaction.commit();
				}
			}
		}
	}

	/**
	 * Swaps the spinner back to the sync icon, hides the extra info and shows the message.
	 */
	void showSyncResult(String message, boolean success) {
		syncBar.findViewById(R.id.img_sync).setVisibility(View.VISIBLE);
		syncBar.findViewById(R.id.img_progress).setVisibility(View.GONE);
		syncBar.findViewById(R.id.more_info).setVisibility(View.GONE);
		((TextView) syncBar.findViewById(R.id.sync_message)).setText(message);
	}

	/**
	 * Rebuilds cloudItems from the registered storages, sorted by StorageRegistry.storageOrder.
	 * For example, sorted users [A, MyStorage, B] give [MyStorage, A, B, Add Service]: MyStorage
	 * moves to the front under a localized title and the Add Service row is appended last, which
	 * is why selectors use getChildrenCount(4) - 1 for it. With loadRemoteCollections set and an
	 * account present it starts a FileListTask, or only shows a toast when offline.
	 */
	void populateCloudItems(boolean loadRemoteCollections) {
		// getString and getActivity below need an attached fragment, so a detached one leaves
		// cloudItems as it was.
		if (!isAdded()) {
			return;
		}

		cloudItems = new ArrayList();
		ArrayList users = StorageRegistry.getInstance().getAll();
		Collections.sort(users, StorageRegistry.storageOrder);
		for (int i = 0; i < users.size(); i++) {
			UserInfo user = (UserInfo) users.get(i);
			SideMenuItem cloudItem = new SideMenuItem(this);
			cloudItem.title = user.displayName;
			cloudItem.icon = FileIcons.getCloudIcon(user.name);
			cloudItem.menuItem = user;

			if ("MyStorage".equalsIgnoreCase(user.name)) {
				cloudItem.title = getString(R.string.cloud_1drive);
				cloudItems.add(0, cloudItem);
			} else {
				cloudItems.add(cloudItem);
			}
		}

		FolderMenuItem addServiceItem = new FolderMenuItem(this);
		addServiceItem.title = getString(R.string.add_service);
		addServiceItem.icon = R.drawable.ic_side_add;
		cloudItems.add(addServiceItem);

		Activity activity = getActivity();
		// Looks the manager up again instead of using the accountManager field, which onCreateView
		// only sets after calling this method.
		StorageManager accountManager = StorageManager.getInstance(activity);
		if (accountManager.hasStorage() && loadRemoteCollections) {
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				ToastUtil.showToast(activity,
						getString(R.string.msg_connection_refused));
			} else {
				FileListTask task = new FileListTask(activity,
						new RecentDocsRefreshListener(this, (byte) 0));
				DriveUtils.executeTask(task, (Void) null);
			}
		}
	}

	/**
	 * Shows the fragment of a top-level group. Returns false if the group has
	 * no fragment.
	 */
	private synchronized boolean showGroupFragment(int groupPosition) {
		Fragment fragment = null;
		String tag = "";

		// Positions 3 and 4 (Collections, Cloud) have no page of their own, so fragment stays null
		// and the method returns false. An existing fragment found by tag is reused so its state
		// survives.
		if (groupPosition == 0) {
			tag = RecentDocListFragment.TAG;
			fragment = getFragmentManager().findFragmentByTag(tag);
			if (fragment == null) {
				fragment = new RecentDocListFragment();
			}
		} else if (groupPosition == 1) {
			tag = FavoriteDocListFragment.TAG;
			fragment = getFragmentManager().findFragmentByTag(tag);
			if (fragment == null) {
				fragment = new FavoriteDocListFragment();
			}
		} else if (groupPosition == 2) {
			tag = ViewLaterDocListFragment.TAG;
			fragment = getFragmentManager().findFragmentByTag(tag);
			if (fragment == null) {
				fragment = new ViewLaterDocListFragment();
			}
		} else if (groupPosition == 5) {
			tag = LocalDocListFragment.TAG;
			fragment = getFragmentManager().findFragmentByTag(tag);
			if (fragment == null) {
				fragment = new LocalDocListFragment();
			}
		}
		if (fragment == null) {
			return false;
		} else {
			closeDrawer();
			showFragment(fragment, tag);
			return true;
		}
	}

	/**
	 * Rebuilds collectionItems from the provider, skipping the Favorite and View Later
	 * collections, which are reached through groups 1 and 2. Each row's itemCount is the size of
	 * that collection's available-file list, one provider query per collection. The Create
	 * Collection row is appended last, so this list always has at least one entry;
	 * onCollectionSelected and onResume rely on that trailing row.
	 */
	final void loadCollectionItems() {
		final Activity activity = getActivity();
		// getString needs an attached fragment, so a detached one keeps the previous list.
		if (activity == null || !isAdded()) {
			return;
		}
		// The list is replaced and filled under the lock, so handlers holding syncLock never read
		// it half built.
		synchronized (syncLock) {
			collectionItems = new ArrayList();

			ArrayList all = CollectionProviderUtils
					.getAvailableCollections(activity);
			if (all != null) {
				for (int i = 0; i < all.size(); i++) {
					CollectionRecord collection = (CollectionRecord) all.get(i);
					if (CollectionProviderUtils.isFavoriteCollection(activity,
							collection)
							|| CollectionProviderUtils.isViewLaterCollection(
									activity, collection)) {
						continue;
					}

					CollectionMenuItem item = new CollectionMenuItem(this);
					item.collection = collection;
					item.title = collection.name;
					item.itemCount = CollectionProviderUtils
							.getAvailableFilesOnCollection(activity, null,
									collection.databaseId).size();
					collectionItems.add(item);
				}
			}

			DocumentMenuItem createCollectionItem = new DocumentMenuItem(this);
			createCollectionItem.title = getString(R.string.create_collection);
			createCollectionItem.icon = R.drawable.ic_side_add;
			collectionItems.add(createCollectionItem);
		}
	}

	/**
	 * Starts a new SideMenuLoadTask unless the current one is running; a finished task is simply
	 * replaced.
	 */
	void startLoadTask() {
		if (syncTask == null
				|| syncTask.getStatus() != AsyncTask.Status.RUNNING) {
			syncTask = new SideMenuLoadTask(this, (byte) 0);
			DriveUtils.executeTask(syncTask, (Void) null);
		}
	}

	private void closeDrawer() {
		((DriveActivity) getActivity()).openMenu();
	}

	/**
	 * Takes syncLock so the change notice is not sent in the middle of a collectionItems rebuild.
	 */
	final void notifyAdapter() {
		synchronized (syncLock) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Collects lower-cased names of existing collections, skipping the Create row and empty names,
	 * for the create dialog's existNames argument. Needs adapter, which onCreateView sets before
	 * the list can be clicked.
	 */
	private ArrayList getCollectionNames() {
		synchronized (syncLock) {
			ArrayList names = new ArrayList();
			int size = adapter.getChildrenCount(3);
			for (int i = 0; i < size; i++) {
				MenuItem2 item = adapter.getChildItem(3, i);
				if (item instanceof CollectionMenuItem) {
					CollectionMenuItem cItem = (CollectionMenuItem) item;
					if (!TextUtils.isEmpty(cItem.collection.name)) {
						names.add(cItem.collection.name.toLowerCase());
					}
				}
			}
			return names;
		}
	}

	/**
	 * Opens the cloud settings page, reusing the one tagged CloudSettingsFragment.TAG. The close
	 * listener is attached only when the fragment is created here, so a reused fragment keeps its
	 * first listener.
	 */
	void showCloudSettings() {
		closeDrawer();
		Fragment f = getFragmentManager().findFragmentByTag(
				CloudSettingsFragment.TAG);
		if (f == null) {
			f = new CloudSettingsFragment();
			((CloudSettingsFragment) f).setListener(new OnCloseListener() {
				@Override
				public void onClose() {
					// The listener can fire after the fragment is detached, and the calls below
					// need it attached.
					if (!isAdded())
						return;

					// Rebuilds the account rows from the current registry without a remote load.
					populateCloudItems(false);

					Fragment current = getFragmentManager()
							.findFragmentById(R.id.layout_content);
					// If settings is still the page showing, Add Service stays highlighted as the
					// last cloud row.
					if (current.getTag().equals(CloudSettingsFragment.TAG)) {
						selectedGroup = 4;
						selectedChild = adapter.getChildrenCount(4) - 1;
						notifyAdapter();
					}

					// Drops the items cached in DocListState.
					DocListState.getInstance().items = null;

				}
			});
		}
		showFragment(f, CloudSettingsFragment.TAG);
	}

	/**
	 * Shows the sign-up prompt at most once: an added dialog under confirm_login_dlg blocks a
	 * second one. The positive button starts IntroActivity through SideMenuFragment$3.
	 */
	void showSignUpDialog() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		FragmentManager fm = activity.getFragmentManager();
		MessageDialogFragment pre = (MessageDialogFragment) fm
				.findFragmentByTag("confirm_login_dlg");
		if (pre == null || !pre.isAdded()) {
			MessageDialogFragment dialog = new MessageDialogFragment();
			dialog.setListener(new SideMenuFragment$3(this));
			Bundle args = new Bundle();
			args.putString("title", activity.getString(R.string.signup_title));
			args.putString("message",
					activity.getString(R.string.signup_to_sync_desc));
			args.putString("positive", activity.getString(R.string.ok));
			args.putString("negative", activity.getString(R.string.cancel));
			dialog.setArguments(args);
			dialog.show(fm, "confirm_login_dlg");
		}
	}

	/**
	 * Spinner replaces the sync icon while syncing; showSyncResult reverses this.
	 */
	void showSyncProgress() {
		syncBar.findViewById(R.id.img_sync).setVisibility(View.GONE);
		syncBar.findViewById(R.id.img_progress).setVisibility(View.VISIBLE);
		syncBar.findViewById(R.id.more_info).setVisibility(View.GONE);
		((TextView) syncBar.findViewById(R.id.sync_message))
				.setText(R.string.synchronizing);
	}

	/**
	 * Selects the "Add Service" item and shows the cloud settings.
	 */
	public final void selectAddServiceItem() {
		// Add Service is the last cloud row: with two accounts the group has 3 children and the
		// index is 2.
		selectedGroup = 4;
		selectedChild = adapter.getChildrenCount(4) - 1;
		showCloudSettings();
	}

	/**
	 * Highlights the row of a collection chosen elsewhere, matched by databaseId. The trailing
	 * Create row is excluded: with two collections the group has 3 children and the loop checks 0
	 * and 1; with none, size becomes 0 and nothing changes. An unmatched collection leaves the
	 * selection as it was. notifyAdapter re-enters syncLock, which Java monitors allow.
	 */
	@Override
	public final void onCollectionSelected(CollectionRecord collection) {
		if (collection == null) {
			return;
		}
		synchronized (syncLock) {
			boolean found = false;
			int size = adapter.getChildrenCount(3);
			size--;
			if (size <= 0) {
				return;
			}
			for (int i = 0; i < size; i++) {
				CollectionMenuItem item = (CollectionMenuItem) adapter
						.getChildItem(3, i);
				if (collection.databaseId == item.collection.databaseId) {
					found = true;
					selectedChild = i;
					break;
				}
			}
			if (found) {
				selectedGroup = 3;
				notifyAdapter();
			}
		}
	}
	// ////////////////////////////////////////////////////////////////
	// implements for activity life-cycle
	// ////////////////////////////////////////////////////////////////
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The instance is retained, so this runs again after each activity recreation; the null
		// checks register each observer once, and firstCreate limits the sync listener, sync
		// service start and initial page to the first run.
		super.onActivityCreated(savedInstanceState);
		Activity activity = getActivity();

		// observer for collection changes
		if (collectionObserver == null) {
			collectionObserver = new SideMenuObserver(this);
			Uri collectionUri = CollectionProvider.getCollectionsUri(activity);
			activity.getContentResolver().registerContentObserver(collectionUri,
					false, collectionObserver);
		}

		// observer for cloud changes
		if (cloudObserver == null) {
			cloudObserver = new ContentChangeObserver(this);
			Uri cloudUri = CollectionProvider.getInventoriesUri(activity);
			activity.getContentResolver().registerContentObserver(cloudUri, false,
					cloudObserver);
		}

		if (firstCreate) { // initial selection after activity created
			firstCreate = false;

			// Removed in onDestroy, so sync events reach this fragment for its whole retained
			// life.
			syncListener = new SyncCallback(this, activity);
			SyncManager.getInstance().addListener(syncListener);

			// start drive sync service
			DriveSyncService.startIfEnabled(activity);

			// initial page is Recent, or the SD card without storage
			if (StorageManager.getInstance(activity).hasStorage()) {
				selectedGroup = 0;
			} else {
				selectedGroup = 5;
			}
			selectedChild = -1;
			// Selection is set before the page is shown, so the highlight matches the displayed
			// group.
			showGroupFragment(selectedGroup);
			notifyAdapter();
		}
	}

	/**
	 * Always consumes the click. Collection rows open either the create dialog or the shared
	 * collection page; cloud rows open either cloud settings or that account's page. Runs under
	 * syncLock, which notifyAdapter re-enters.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		synchronized (syncLock) {
			if (groupPosition == 3) {
				MenuItem2 item = adapter.getChildItem(groupPosition,
						childPosition);
				// Create collection
				if (item instanceof DocumentMenuItem) {
					Bundle args = new Bundle();
					args.putStringArrayList("existNames", getCollectionNames());
					args.putString("title", getString(R.string.create_collection));
					EditCollectionDialogFragment d = new EditCollectionDialogFragment();
					d.setArguments(args);
					d.setListener(new CollectionCreateListener2(this, (byte) 0));
					d.show(getFragmentManager(), "create_collection");
				}
				// show selected collection
				else {
					selectedGroup = groupPosition;
					selectedChild = childPosition;
					CollectionMenuItem cItem = (CollectionMenuItem) item;

					closeDrawer();
					CollectionRecord collection = cItem.collection;
					Fragment f = getFragmentManager().findFragmentByTag(
							CollectionDocListFragment.TAG);
					// One CollectionDocListFragment is shared by all collections. On reuse the
					// page, already shown, loads the chosen collection, and the listener set when
					// it was created stays.
					if (f == null) {
						f = new CollectionDocListFragment();
						((CollectionDocListFragment) f)
								.setSelectedCollectionId(collection.databaseId);
						((CollectionDocListFragment) f).setListener(this);
					} else {
						((CollectionDocListFragment) f)
								.setSelectedCollectionId(collection.databaseId);
						((CollectionDocListFragment) f).loadContent();
					}
					showFragment(f, CollectionDocListFragment.TAG);
				}
			}

			// Cloud pages are tagged with the account id, so each account keeps its own reusable
			// fragment.
			if (groupPosition == 4) { // cloud
				selectedGroup = groupPosition;
				selectedChild = childPosition;
				MenuItem2 item = adapter.getChildItem(groupPosition,
						childPosition);
				// The FolderMenuItem is the Add Service row that populateCloudItems appends last.
				if (item instanceof FolderMenuItem) {
					showCloudSettings();
				} else {
					SideMenuItem cItem = (SideMenuItem) item;
					UserInfo user = cItem.menuItem;
					Fragment f = getFragmentManager().findFragmentByTag(user.id);
					if (f == null) {
						f = new CloudDocListFragment();
						Bundle args = new Bundle();
						// Key joins the account's name and kind with a colon.
						args.putString("service_key", user.name + ":"
								+ user.kind);
						f.setArguments(args);
						((CloudDocListFragment) f)
								.setCallback(new OnDataChangedListener() {
									@Override
									public void onChanged() {
										DocListState.getInstance().items = null;
									}
								});
					}
					closeDrawer();
					showFragment(f, user.id);
				}
			}
			// Redraws the highlight; for groups other than 3 and 4 nothing else happens.
			notifyAdapter();
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across activity recreation, which is why onActivityCreated guards
		// its one-time setup.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.side_menu, null);
		final Activity activity = getActivity();

		listView = (ExpandableListView) root
				.findViewById(R.id.side_menu_listview);

		syncBar = root.findViewById(R.id.side_menu_syncbar);
		syncBar.setOnClickListener(new SyncClickListener(this, activity));
		syncBar.setVisibility(View.VISIBLE);

		View accountView = inflater.inflate(R.layout.side_menu_account, null);
		int accountHeight = getResources().getDimensionPixelSize(
				R.dimen.side_menu_account_height);
		accountView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, accountHeight));
		// Account view sits above the groups as a non-selectable header.
		listView.addHeaderView(accountView, null, false);
		accountButton = (Button) accountView.findViewById(R.id.side_account);

		// prepare data for list-view.
		// main menu
		mainItems = new ArrayList();
		MenuItem2 recentItem = new MenuItem2(this);
		recentItem.icon = R.drawable.ic_side_recent;
		recentItem.title = getString(R.string.recent);
		mainItems.add(recentItem);
		MenuItem2 favoriteItem = new MenuItem2(this);
		favoriteItem.icon = R.drawable.ic_side_favorite;
		favoriteItem.title = getString(R.string.favorite);
		mainItems.add(favoriteItem);
		MenuItem2 viewLaterItem = new MenuItem2(this);
		viewLaterItem.icon = R.drawable.ic_side_viewlater;
		viewLaterItem.title = getString(R.string.viewlater);
		mainItems.add(viewLaterItem);
		MenuItem2 collectionItem = new MenuItem2(this);
		collectionItem.icon = R.drawable.ic_side_collection;
		collectionItem.title = getString(R.string.collection);
		mainItems.add(collectionItem);
		MenuItem2 cloudItem = new MenuItem2(this);
		cloudItem.icon = R.drawable.ic_side_cloud;
		cloudItem.title = getString(R.string.cloud);
		mainItems.add(cloudItem);
		MenuItem2 sdcardItem = new MenuItem2(this);
		sdcardItem.icon = R.drawable.ic_side_sdcard;
		sdcardItem.title = getString(R.string.sdcard);
		mainItems.add(sdcardItem);

		loadCollectionItems();
		// firstCreate is still true on the first build, so only then are remote collections
		// requested.
		populateCloudItems(firstCreate);

		adapter = new SideMenuAdapter(this, getActivity());

		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);

		accountManager = StorageManager.getInstance(activity);
		// With an account, the button shows its query value and is disabled; without one it offers
		// sign-up.
		if (accountManager.getStorage() != null) {
			String id = accountManager.getStorage().query;
			accountButton.setText(id);
			accountButton.setEnabled(false);

			long lastSynced = DriveSettings.getInstance(activity)
					.getLastSynced(id);
			// A stored time of 0 means no sync was recorded, so the layout's own text stays.
			if (lastSynced != 0) {
				TextView statusText = (TextView) syncBar
						.findViewById(R.id.sync_message);
				statusText.setText(getString(R.string.sync_lasttime)
						+ " : "
						+ DriveUtils.formatDate(activity, new Date(lastSynced)));
			}
		} else {
			accountButton.setEnabled(true);
			accountButton.setText(R.string.singup_to_sync);
			TextView statusText = (TextView) syncBar
					.findViewById(R.id.sync_message);
			statusText.setText(R.string.sync_never_synced);

			accountButton.setOnClickListener(new AccountClickListener(this,
					getActivity()));
		}

		// The collections group starts expanded.
		listView.expandGroup(3);
		return root;
	}

	@Override
	public void onDestroy() {
		// Undoes the registrations from onActivityCreated; for a retained fragment this runs when
		// the activity finishes rather than on recreation.
		super.onDestroy();
		getActivity().getContentResolver().unregisterContentObserver(
				collectionObserver);
		getActivity().getContentResolver().unregisterContentObserver(
				cloudObserver);
		SyncManager.getInstance().removeListener(syncListener);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the click. Collections and Cloud are toggled here and consume
		// it; other groups return showGroupFragment's result, which is true for 0, 1, 2 and 5.
		boolean beCloseMenu = true;
		if (groupPosition == 3 || groupPosition == 4) { // collection,
														// service
			if (listView.isGroupExpanded(groupPosition)) {
				listView.collapseGroup(groupPosition);
			} else {
				listView.expandGroup(groupPosition);
			}
		} else {
			// Page groups carry no child selection.
			selectedChild = -1;

			selectedGroup = groupPosition;
			notifyAdapter();

			beCloseMenu = showGroupFragment(groupPosition);
		}

		return beCloseMenu;
	}

	@Override
	public void onResume() {
		super.onResume();
		// If the collection page is showing but the group holds only the Create row, no collection
		// is left to display, so the drawer falls back to Recent, or the SD card without an
		// account.
		synchronized (syncLock) {
			Fragment fragment = getFragmentManager().findFragmentById(
					R.id.layout_content);
			if (CollectionDocListFragment.TAG.equals(fragment.getTag())
					&& adapter != null && adapter.getChildrenCount(3) == 1) {
				// fall back to the initial page: Recent, or the SD card without storage
				selectedGroup = StorageManager.getInstance(getActivity())
						.hasStorage() ? 0 : 5;
				selectedChild = -1;
				notifyAdapter();
				showGroupFragment(selectedGroup);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports the drawer screen as online or offline depending on whether an account is
		// configured.
		boolean hasStorage = StorageManager.getInstance(getActivity())
				.hasStorage();
		String screenId = hasStorage ? "Side Menu - Online"
				: "Side Menu - Offline";
		AnalyticsTracker.trackScreen(screenId);
	}

}
