/*
 * Unchecks one list item once its download yields an existing file, and redraws the list only if
 * the fragment is still attached. The item's flag is updated even when the fragment is not
 * attached.
 */
package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.data.CheckableListItem;
import com.tf.thinkdroid.drive.task.DownloadCallback;

import java.io.File;

final class RecentDocFileCheckListener implements DownloadCallback {
    
    final RecentDocListFragment fragment;
    
    private CheckableListItem item;
    
    RecentDocFileCheckListener(RecentDocListFragment fragment, CheckableListItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onDownloaded(File file) {
        if (file != null && file.exists()) {
            item.checked = false;
        }
        if (this.fragment.isAdded()) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
