/*
 * Root entry for primary storage with the fixed id "internal" and a display name supplied by its
 * creator.
 */
package com.tf.thinkdroid.manager;

import com.tf.thinkdroid.manager.file.VirtualLocalRootFile;

final class StorageUtils$1 extends VirtualLocalRootFile {
	StorageUtils$1(String path, String name) {
		super(path, name);
	}

	@Override
	public final String getId() {
		return "internal";
	}
}
