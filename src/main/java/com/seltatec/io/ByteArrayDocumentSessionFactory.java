package com.seltatec.io;

/**
 * Sessions that keep their output in memory.
 */
public class ByteArrayDocumentSessionFactory implements DocumentSessionFactory {
	public DocumentSession get(String uri) {
		return new ByteArrayDocumentSession(uri);
	}
}
