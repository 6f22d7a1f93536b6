package com.tf.common.util.algo;

/**
 * Counts per int key; an absent key counts 0. Keys are kept in ascending order.
 */
public class IntCounter {
	private final SparseArray counts = new SparseArray();

	public int get(int key) {
		Object v = counts.get(key);
		return v == null ? 0 : ((Integer) v).intValue();
	}

	public void put(int key, int count) {
		counts.put(key, Integer.valueOf(count));
	}

	public int size() {
		return counts.size();
	}

	public int keyAt(int index) {
		return counts.keyAt(index);
	}

	public int valueAt(int index) {
		return ((Integer) counts.valueAt(index)).intValue();
	}
}
