package com.tf.common.util.algo;

public final class EqualityUtils {
	private EqualityUtils() {
	}

	/** Null-safe equals: two nulls are equal. */
	public static boolean isEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
