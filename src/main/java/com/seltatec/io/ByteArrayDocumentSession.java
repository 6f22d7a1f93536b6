/*
 * Session that keeps output in memory: start wipes and recreates the root directory, close deletes
 * it, and createOutput returns a byte buffer rather than a temp file.
 */
package com.seltatec.io;

import com.tf.base.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class ByteArrayDocumentSession extends FileDocumentSession {

	public ByteArrayDocumentSession(String uri) {
		super(uri);
	}

	@Override
	public final void start() {
		if (DebugLog.isDebugEnabled()) {
			DebugLog.printTagged("ByteArrayDocumentSession","starting for [" + get("session.uri").toString() + "]");
		}

		// Any failure here, including a failed mkdirs, is only logged, so start returns normally
		// even without a root directory.
		try {
			String dirPath = super.getRootPath();
			File dir = new File(dirPath);
			if (dir.exists()) {
				FileUtils.delete(dir);
			}
			boolean mkdirResult = dir.mkdirs();
			if(!mkdirResult){
				throw new IllegalStateException("Failed to create directory : " + dir);
			}
		} catch (Exception e) {
			DebugLog.printTagged("ByteArrayDocumentSession",e.getMessage());
		}
	}

	@Override
	public final void close() {
		removeDir(super.getRootPath());
		if (DebugLog.isDebugEnabled()) {
			DebugLog.printTagged("ByteArrayDocumentSession", "[ByteArrayDocumentSession] closed for [" + this.getUri() + "]");
		}
	}
	
	@Override
	public final DocumentOutput createOutput(){
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// No file backs this output, so the file argument is null.
		return new DocumentOutput(o, null);
	}
}
