/*
 * Handles a choice in the file-format filter dialog by resetting the source to all sources,
 * storing the format type, rebuilding the list and closing the dialog.
 */
package com.tf.thinkdroid.drive;

import android.content.DialogInterface;

/**
 * Filter by document format
 */
final class FileFormatClickListener implements DialogInterface.OnClickListener {

	final RecentDocListFragment listFragment;

	FileFormatClickListener(RecentDocListFragment fragment) {
		this.listFragment = fragment;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.listFragment.filter.sourceKey = "ALL_SOURCE";
		// Dialog index 0 becomes type 1, because type 0 means no format filter.
		this.listFragment.filter.sourceType = which + 1;
		this.listFragment.applyFilter();
		dialog.dismiss();
	}

}
