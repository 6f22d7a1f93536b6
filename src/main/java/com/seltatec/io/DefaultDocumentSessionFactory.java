package com.seltatec.io;

/**
 * Sessions whose temp files live under the system temp directory.
 */
public class DefaultDocumentSessionFactory implements DocumentSessionFactory {
	public DocumentSession get(String uri) {
		return new FileDocumentSession(uri);
	}
}
