package com.seltatec.io;

/**
 * Creates the session that DocumentSession.forUri hands out for a uri.
 */
public interface DocumentSessionFactory {
	DocumentSession get(String uri);
}
