/*
 * Maps int keys to objects with two parallel arrays whose first size slots hold the keys in
 * strictly ascending order, so every lookup is a binary search bounded by size. put inserts at the
 * search's insertion point, shifting later entries right and doubling both arrays when full;
 * remove shifts them left.
 */
package com.tf.common.util.algo;

import java.util.Arrays;

/**
 * Map from int keys to objects, kept as two arrays sorted by key.
 */
public class SparseArray implements Cloneable {
	private int[] keys;
	private Object[] values;
	private int size;

	public SparseArray() {
		this(10);
	}

	public SparseArray(int capacity) {
		// At least 1, so the doubling in put always grows the arrays.
		keys = new int[Math.max(capacity, 1)];
		values = new Object[keys.length];
	}

	public Object get(int key) {
		int i = Arrays.binarySearch(keys, 0, size, key);
		// A null result means either an absent key or a stored null.
		return i < 0 ? null : values[i];
	}

	public void put(int key, Object value) {
		int i = Arrays.binarySearch(keys, 0, size, key);
		if (i >= 0) {
			values[i] = value;
			return;
		}
		// With keys {2, 5}, putting 4 makes binarySearch return -2; ~(-2) = 1 is the insertion
		// point, so 5 moves one slot right.
		i = ~i;
		if (size == keys.length) {
			keys = Arrays.copyOf(keys, size * 2);
			values = Arrays.copyOf(values, size * 2);
		}
		System.arraycopy(keys, i, keys, i + 1, size - i);
		System.arraycopy(values, i, values, i + 1, size - i);
		keys[i] = key;
		values[i] = value;
		size++;
	}

	public void remove(int key) {
		int i = Arrays.binarySearch(keys, 0, size, key);
		if (i >= 0) {
			System.arraycopy(keys, i + 1, keys, i, size - i - 1);
			System.arraycopy(values, i + 1, values, i, size - i - 1);
			// Nulls the freed slot so the array keeps no reference to the removed value.
			values[--size] = null;
		}
	}

	public int size() {
		return size;
	}

	public int keyAt(int index) {
		return keys[index];
	}

	public Object valueAt(int index) {
		return values[index];
	}

	/** Index of the key, or a negative number when absent. */
	public int indexOfKey(int key) {
		return Arrays.binarySearch(keys, 0, size, key);
	}

	/** Whether every key of other is here with an equal value. */
	public boolean containsAll(SparseArray other) {
		for (int i = 0; i < other.size(); i++) {
			int at = indexOfKey(other.keyAt(i));
			if (at < 0 || !EqualityUtils.isEqual(values[at], other.valueAt(i))) {
				return false;
			}
		}
		return true;
	}

	public void clear() {
		Arrays.fill(values, 0, size, null);
		size = 0;
	}

	@Override
	public SparseArray clone() {
		try {
			SparseArray c = (SparseArray) super.clone();
			// The arrays are copied, so puts and removes on the clone leave this map unchanged;
			// the value objects themselves are shared.
			c.keys = keys.clone();
			c.values = values.clone();
			return c;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
