package com.tf.common.util.algo;

public final class ArraySearch {
	private ArraySearch() {
	}

	/** Whether the array holds an element equal to value. */
	public static boolean contains(Object[] array, Object value) {
		if (array != null) {
			for (Object o : array) {
				if (EqualityUtils.isEqual(o, value)) {
					return true;
				}
			}
		}
		return false;
	}
}
