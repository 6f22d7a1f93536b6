package com.seltatec.io;

/**
 * A file system an import opened for the session; released when the session closes.
 */
public interface ImportFileSystem {
	void dispose();
}
