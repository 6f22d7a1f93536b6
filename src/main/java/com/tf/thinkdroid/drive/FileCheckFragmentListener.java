/*
 * Disables the detail fragment's buttons once a download yields a file that exists on disk.
 * Callbacks that arrive after the fragment is detached are ignored. The package constructor only
 * delegates to the private one.
 */
package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.task.DownloadCallback;

import java.io.File;

final class FileCheckFragmentListener implements DownloadCallback {
    
    final MetaContentDetailFragment fragment;
    
    private FileCheckFragmentListener(MetaContentDetailFragment fragment) {
        this.fragment = fragment;
    }

    FileCheckFragmentListener(MetaContentDetailFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public final void onDownloaded(File file) {
        if (this.fragment.isAdded() == false) {
            return;
        }
        if (file != null && file.exists()) {
            this.fragment.enableButtons(false);
        }
    }
}
