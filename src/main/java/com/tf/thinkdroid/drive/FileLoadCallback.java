/*
 * Receives the result of downloading a collection file item and clears that item's serverUpdated
 * flag, redrawing the list while the fragment is attached.
 */
package com.tf.thinkdroid.drive;

import java.io.File;

final class FileLoadCallback implements com.tf.thinkdroid.drive.task.DownloadCallback {
    final AbstractCollectionDocListFragment fragment;
    private CollectionFileItem state;

    FileLoadCallback(AbstractCollectionDocListFragment abstractCollectionDocListFragment, CollectionFileItem collectionFileItem) {
        this.fragment = abstractCollectionDocListFragment;
        this.state = collectionFileItem;
    }

    @Override // com.tf.thinkdroid.drive.task.DownloadCallback
    public final void onDownloaded(File file) {
        if (file != null && file.exists()) {
            this.state.serverUpdated = false;
        }
        // isAdded guards the adapter refresh, so a download finishing after the fragment is
        // detached changes at most the flag.
        if (this.fragment.isAdded()) {
            this.state.serverUpdated = false;
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
