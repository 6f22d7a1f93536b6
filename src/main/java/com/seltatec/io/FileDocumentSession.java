package com.seltatec.io;

import java.io.File;

/**
 * A session whose root directory is a folder of the system temp directory, named after its uri
 * and start.
 */
public class FileDocumentSession extends DocumentSession {

	public FileDocumentSession(String uri) {
		super(uri);
	}

	@Override
	public String getRootPath() {
		File root = new File(System.getProperty("java.io.tmpdir"), "seltatec");
		return new File(root, Integer.toHexString(getUri().hashCode()) + "_" + get("session.start")).getPath();
	}
}
