package com.seltatec.ole;

/**
 * An entry of an OLE2 compound file: a storage or a stream.
 */
public interface Entry {
	String getName();

	boolean isStream();

	StorageEntry getParent();
}
