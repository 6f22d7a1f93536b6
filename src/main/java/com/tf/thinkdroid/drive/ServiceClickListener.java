/*
 * Handles a choice in the service filter dialog: the chosen entry replaces the fragment's filter,
 * the list is rebuilt and the dialog closes.
 */
package com.tf.thinkdroid.drive;

import android.content.DialogInterface;

/**
 * Filter by service
 */
final class ServiceClickListener implements DialogInterface.OnClickListener {

	final RecentDocListFragment fragment;

	ServiceClickListener(RecentDocListFragment fragment) {

		this.fragment = fragment;
	}

	public final void onClick(DialogInterface dialog, int which) {

		// The entries are built with sourceType 0, so this choice also drops any format filter.
		this.fragment.filter = fragment.filterAdapter.getItem(which);
		this.fragment.applyFilter();
		dialog.dismiss();
	}

}
