package com.tf.common.openxml.exceptions;

/**
 * [Content_Types].xml gives no content type for a package part.
 */
public class MissingContentTypeException extends Exception {
	private static final long serialVersionUID = 1L;

	public MissingContentTypeException() {
		super("missing content type");
	}
}
