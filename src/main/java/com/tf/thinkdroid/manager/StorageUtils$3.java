/*
 * Entry for an app data directory on an extra volume. Its id is that volume's root path, and its
 * parent is whatever StorageUtils.root currently holds.
 */
package com.tf.thinkdroid.manager;

import com.tf.thinkdroid.manager.file.FileEntry;
import com.tf.thinkdroid.manager.file.LocalFile;

final class StorageUtils$3 extends LocalFile {
	final String rootPath;
 	StorageUtils$3(String path, String rootPath) {
		super(path);
		this.rootPath = rootPath;
	}

    @Override
    public final String getId() {
        return rootPath;
    }
    
    @Override
    public final FileEntry getParentEntry() {
    	return StorageUtils.root;
    }
}
