/*
 * Root of every format: each one supplies a name and a description, and toString returns the
 * description.
 */
package com.tf.write.model.util;

/**
 * FormatBase
 *
 */
public abstract class FormatBase {

	public abstract String getName();

	public abstract String getDescription();

	@Override
	public boolean equals(Object o) {
		// Against another format, equals is plain identity; against a String it compares the name
		// ignoring case, so NoneFormat equals "NONE".
		if (o instanceof FormatBase)
			return super.equals(o);
		if (o instanceof String)
			return getName().equalsIgnoreCase((String)o);
		return false;
	}

	@Override
	public String toString() {
		return getDescription();
	}
}
