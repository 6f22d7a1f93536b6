package com.seltatec.ole;

/**
 * Base of the OLE2 readers; holds the one the application installed for everyone.
 */
public abstract class OleFileSystemFactory implements IOleFileSystemFactory {
	private static OleFileSystemFactory shared;

	public static synchronized void setShared(IOleFileSystemFactory factory) {
		shared = (OleFileSystemFactory) factory;
	}

	public static synchronized OleFileSystemFactory getShared() {
		return shared;
	}
}
