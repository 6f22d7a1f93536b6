package com.tf.thinkdroid.calcchart.util;

/**
 * A stack of ints kept in a growable array; callers push and pop through data and size.
 */
public final class IntStack {
	public int[] data;
	public int size;

	public IntStack(int capacity) {
		data = new int[Math.max(1, capacity)];
	}
}
