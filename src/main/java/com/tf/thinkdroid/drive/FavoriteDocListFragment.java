/*
 * Shows one collection, chosen by id: onCreate points loadMode at the favorite collection, and
 * onActivityCreated runs the first load with no search query. Because the instance is retained,
 * the initialLoad flag survives activity recreation, so a rotation keeps the loaded list instead
 * of loading it again.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.os.Bundle;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;

/**
 * Document list for the favorite collection (side menu group 1); the favorite counterpart of
 * ViewLaterDocListFragment.
 */
public class FavoriteDocListFragment extends AbstractCollectionDocListFragment {
	private boolean initialLoad = true;
	public static final String TAG = FavoriteDocListFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		setHasOptionsMenu(true);
		loadMode = CollectionProviderUtils.getFavoriteCollectionId(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only the first call loads; later calls after the activity is recreated skip it.
		if (initialLoad) {
			searchQuery = null;
			loadDocs(searchQuery);
			initialLoad = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackEvent("Collection View - FAVORITE");
	}

	@Override
	protected final int getOptionsMenuResId() {
		return R.menu.menu_favorite;
	}

	@Override
	protected final SelectableListAdapter createAdapter() {
		return new CollectionCardAdapter(getActivity());
	}

	@Override
	public final void loadContent() {
		final ActionBar actionBar = getActivity().getActionBar();
		// Resets the action bar to a plain titled bar, dropping any custom view or navigation mode
		// another list left in place.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(R.string.favorite);
	}

	@Override
	protected final String getSearchHint() {
		return getString(R.string.favorite);
	}
}
