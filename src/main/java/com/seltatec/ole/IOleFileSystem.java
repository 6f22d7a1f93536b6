package com.seltatec.ole;

import com.seltatec.io.ImportFileSystem;

/**
 * An opened OLE2 compound file.
 */
public interface IOleFileSystem extends ImportFileSystem {
	StorageEntry getRoot();

	void dispose();
}
