package com.tf.thinkdroid.pdf.blocker;

/** A range of characters of a page's text, from start to end inclusive. */
public final class BlockerSelection {
	public int start;
	public int end;

	public BlockerSelection(int start, int end) {
		this.start = Math.min(start, end);
		this.end = Math.max(start, end);
	}

	public final int length() {
		return end - start + 1;
	}
}
