/*
 * Browses the folders of one cloud storage, picked by the service_key argument, with the
 * registry's own storage as fallback; the root is a TFOnlineFile built from that storage's display
 * name and id. listChildren returns a cached list for a folder id when useCache allows, otherwise
 * fetches the folder from the remote API, and records error code 1000 when no network is
 * available. onListLoaded caches error-free results under the folder id and keeps at most ten ids,
 * least recently used first. It then shows either the empty label or a retry button that clears
 * the cache and reloads the root.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.util.DirectoryFilter;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.NetworkUtil;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;
import com.tf.thinkdroid.manager.file.EntryFilter;
import com.tf.thinkdroid.manager.file.FileEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class DefaultCloudDocListFragment extends FileBrowseFragment {
	public static final String TAG = DefaultCloudDocListFragment.class.getSimpleName();
	private boolean needsInitialLoad = true;
	private SeltaTecException lastError;
	/**
	 * Holds the ids of cached folders, oldest first, and each cached key in listCache appears
	 * here.
	 */
	protected ArrayList recentKeys = new ArrayList(10);
	protected UserInfo serviceInfo;
	protected HashMap listCache;
	protected StorageManager cloudManager;
	private String serviceKey;
	protected boolean useCache = true;

	private void updateEmptyView(boolean hasError) {
		super.showNoFiles();
		if (hasError) {
			gridView.getEmptyView().findViewById(R.id.empty_label).setVisibility(View.GONE);
			gridView.getEmptyView().findViewById(R.id.empty_retry).setVisibility(View.VISIBLE);
		} else {
			gridView.getEmptyView().findViewById(R.id.empty_label).setVisibility(View.VISIBLE);
			gridView.getEmptyView().findViewById(R.id.empty_retry).setVisibility(View.GONE);
		}
	}

	@Override
	public void onListLoaded(ArrayList entries, Context ac) {
		super.onListLoaded(entries, ac);
		String cid = null;
		// Example: with ten ids held, loading any folder first evicts recentKeys[0] and its cached
		// list, so the new id can be appended at the end.
		if (recentKeys.size() == 10) {
			String recOne = (String) recentKeys.get(0);
			recentKeys.remove(0);
			listCache.remove(recOne);
		}
		if (currentFile == null) {
			cid = "root";
		} else {
			cid = currentFile.getId();
		}
		if (!recentKeys.contains(cid)) {
			recentKeys.add(cid);
		} else {
			// recently used first
			recentKeys.remove(cid);
			recentKeys.add(cid);
		}
		// Only non-null lists from error-free loads are cached, so a failed folder is fetched
		// again on the next visit.
		if (entries != null && lastError == null) {
			listCache.put(cid, entries);
		}
		if (isAdded()) {
			// Code 1000 is the one listChildren sets when there is no network, and it alone brings
			// the toast and the retry button.
			if (lastError != null && lastError.mErrorCode == 1000) {
				ToastUtil.showToast(getActivity(),
						getActivity().getString(R.string.msg_connection_refused));
				updateEmptyView(true);
			} else {
				updateEmptyView(false);
			}
		}
	}

	public final void disableCache(boolean disable) {
		useCache = false;
	}

	@Override
	protected EntryFilter createRootProvider() {
		return new DirectoryFilter();
	}

	@Override
	protected final ArrayList listChildren(FileEntry parent) {
		ArrayList files = null;
		if (isAdded()) {
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				lastError = new SeltaTecException(1000);
			} else {
				lastError = null;
				String id = null;
				// A null parent and one with an empty id both map to root, the same key
				// onListLoaded uses when currentFile is null.
				if (parent == null) {
					id = "root";
				} else {
					id = parent.getId();
					if (TextUtils.isEmpty(id)) {
						id = "root";
					}
				}
				boolean useCache = DefaultCloudDocListFragment.this.useCache;
				if (useCache && listCache.containsKey(id)) {
					DefaultCloudDocListFragment.this.useCache = true;
					files = (ArrayList) listCache.get(id);
				} else {
					// The remote call is given rootFile in place of a null parent.
					if (parent == null) {											
						parent = rootFile;
					}
					files = new ArrayList();
					try {
						files = SeltaTecDriveApi.getFolderContent(cloudManager.getStorage(), parent, serviceInfo);
					} catch (SeltaTecException e) {
						e.printStackTrace();
						ErrorHandler.handleError(e, getActivity());
						lastError = e;
					}
				}
			}
		}
		return files;
	}

	@Override
	protected final void resetList() {
		super.resetList();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// For the MyStorage entry, the root is renamed to a localized label in both name and path.
		if (serviceInfo != null && serviceInfo.name.equals("MyStorage")) {
			if (rootFile != null) {
				TFOnlineFile mFile = (TFOnlineFile)rootFile;
				mFile.setName(getString(R.string.cloud_1drive));
				mFile.setPath(getString(R.string.cloud_1drive));
			}
		}
		gridView.getEmptyView().findViewById(
				R.id.empty_retry).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						// Clearing both the keys and the cache makes the next listing of every
						// folder go to the network.
						recentKeys.clear();
						listCache.clear();
						// forces reload
						navigateTo(rootFile);
					}
				});
		// Runs only once per retained instance, so recreation does not reload the root.
		if (needsInitialLoad) {
			navigateTo(rootFile);
			needsInitialLoad = false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		serviceKey = getArguments().getString("service_key");
		serviceInfo = StorageRegistry.getInstance().getStorage(serviceKey);
		// An unknown or missing key falls back to the registry's own storage, so serviceInfo is
		// non-null below only if that entry exists.
		if (serviceInfo == null) {
			serviceInfo = StorageRegistry.getInstance().getMyStorage();
		}
		TFOnlineFile mFile = new TFOnlineFile();
        mFile.setName(serviceInfo.displayName);
        mFile.setOnlineId(serviceInfo.id);
        mFile.setPath(serviceInfo.displayName);
        rootFile = mFile;
		cloudManager = StorageManager.getInstance(getActivity());
		listCache = new HashMap();
	}
}
