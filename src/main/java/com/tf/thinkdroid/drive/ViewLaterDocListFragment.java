/*
 * Document list for the view-later collection, built on AbstractCollectionDocListFragment.
 * onCreate sets loadMode to that collection's id, and the first onActivityCreated loads its
 * documents with no search query. Because the fragment is retained, initialLoad stays false across
 * activity recreation, so later attachments do not reload. loadContent switches the action bar to
 * standard navigation with the view-later title.
 */
package com.tf.thinkdroid.drive;

import android.app.ActionBar;
import android.os.Bundle;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;

public class ViewLaterDocListFragment extends AbstractCollectionDocListFragment {
	private boolean initialLoad = true;
	public static final String TAG = ViewLaterDocListFragment.class.getSimpleName();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Retaining the instance is what keeps initialLoad and the loaded state when the activity
        // is recreated.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        loadMode = CollectionProviderUtils.getViewLaterCollectionId(getActivity());
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Only the first attachment loads; a new fragment instance would start with initialLoad
		// true and load again.
		if (initialLoad) {
			searchQuery = null;
			loadDocs(searchQuery);
			initialLoad = false;
		}
	}
    
    @Override
	public void onStart() {
		super.onStart();
	
		getActivity();
		AnalyticsTracker.trackEvent("Collection View - VIEWLATER");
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
        
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        
        actionBar.setTitle(R.string.viewlater);
	}

	@Override
	protected final String getSearchHint() {
		return getString(R.string.viewlater);
	}
	
	
}
