package com.tf.common.openxml.types;

/**
 * A MIME content type of a package part; equal when the type strings are equal, ignoring case.
 */
public final class ContentType {
	public final String type;

	public ContentType(String type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ContentType && type.equalsIgnoreCase(((ContentType) o).type);
	}

	@Override
	public int hashCode() {
		return type.toLowerCase().hashCode();
	}

	@Override
	public String toString() {
		return type;
	}
}
