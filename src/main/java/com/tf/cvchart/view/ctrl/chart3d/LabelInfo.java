package com.tf.cvchart.view.ctrl.chart3d;

/**
 * Per category of a line chart: which series holds the largest and the smallest value and how
 * their labels are placed.
 */
public final class LabelInfo {

	public static final class Entry {
		public int maxIndex = -1;
		public int minIndex = -1;
		public byte maxFlag;
		public byte minFlag;
	}

	public final Entry[] entries;

	public LabelInfo(int count) {
		entries = new Entry[count];
		for (int i = 0; i < count; i++) {
			entries[i] = new Entry();
		}
	}
}
