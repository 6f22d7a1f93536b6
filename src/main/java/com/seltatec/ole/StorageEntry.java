package com.seltatec.ole;

/**
 * A storage (directory) of an OLE2 compound file.
 */
public interface StorageEntry extends Entry {
	/** The child of that name, or null. */
	Entry getEntry(String name);

	String[] getEntryNames();

	byte[] getCLSID();

	/** The property set read from the child stream of that name, or null. */
	PropertySet getPropertySet(IOleFileSystem fs, String name);
}
