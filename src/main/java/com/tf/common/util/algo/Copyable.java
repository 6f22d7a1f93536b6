package com.tf.common.util.algo;

/**
 * A value that pools share: copied on change, hashed and compared by content.
 */
public interface Copyable extends Cloneable {
	int hashKey();

	boolean isUnique();

	Copyable copy();

	Object clone();
}
