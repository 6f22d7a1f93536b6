/*
 * Turns a read-only binary, within a document session, into an opened OLE2 file system.
 */
package com.seltatec.ole;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.IOException;

/**
 * Opens OLE2 compound files.
 */
public interface IOleFileSystemFactory {
	IOleFileSystem openFileSystem(RoBinary binary, DocumentSession session) throws IOException;
}
