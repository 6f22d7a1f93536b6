package com.tf.common.util.algo;

import java.util.Comparator;

/**
 * Int-keyed map that can also find the key of a value equal to a given one, by equals() or by
 * a comparator that returns 0 for equal values.
 */
public class IntObjectMap extends SparseArray {
	private final Comparator comparator;

	public IntObjectMap() {
		this(null);
	}

	public IntObjectMap(Comparator comparator) {
		this.comparator = comparator;
	}

	/** The key of the first value equal to value, or -1. */
	public int indexOf(Object value) {
		for (int i = 0; i < size(); i++) {
			Object v = valueAt(i);
			boolean equal = comparator != null ? v != null && value != null && comparator.compare(v, value) == 0
					: EqualityUtils.isEqual(v, value);
			if (equal) {
				return keyAt(i);
			}
		}
		return -1;
	}
}
