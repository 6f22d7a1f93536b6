/*
 * Keeps the file list fragment in step with the search action view. Expanding marks search as
 * active and hides the refresh item. Collapsing reverses that, clears the query, cancels a running
 * list task while feeding onListLoaded a null listing, and navigates back to the current folder.
 */
package com.tf.thinkdroid.drive;

import android.os.AsyncTask;
import android.view.MenuItem;

import com.tf.thinkdroid.amlite.R;

/**
 * SearchView ActionView 접힘 또는 펼침 리스너
 * 
 *
 */
final class SearchActionListener implements MenuItem.OnActionExpandListener {
	/**
	 * 파일 리스트 단편 클래스
	 */
	final CloudDocListFragment fragment;
	
	private SearchActionListener(CloudDocListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument is ignored; this constructor only calls the private one.
	 */
	SearchActionListener(CloudDocListFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		fragment.searchExpanded = false;
		if (fragment.optionsMenu != null) {
			MenuItem refreshItem = fragment.optionsMenu.findItem(R.id.menu_refresh);
			refreshItem.setVisible(true);
		}
		// The query is cleared before navigateTo so that the reload is not filtered.
		fragment.query = "";
		if (fragment.currentTask != null && fragment.currentTask.getStatus() == AsyncTask.Status.RUNNING) {
			fragment.currentTask.cancel(true);
			// A cancelled task does not deliver its result, so a null listing is passed to let the
			// fragment finish the load itself.
			fragment.onListLoaded((com.tf.thinkdroid.drive.data.Listing) null);
		}
		fragment.navigateTo(fragment.currentFile);
		// Returning true lets the action view collapse.
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		fragment.searchExpanded = true;
		if (fragment.optionsMenu != null) {
			MenuItem refreshItem = fragment.optionsMenu.findItem(R.id.menu_refresh);
			refreshItem.setVisible(false);
		}
		return true;
	}
}
