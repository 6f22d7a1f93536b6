package com.tf.common.openxml.exceptions;

/**
 * A package part does not have the content type its relationship requires.
 */
public class InvalidContentTypeException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidContentTypeException(String message) {
		super(message);
	}
}
