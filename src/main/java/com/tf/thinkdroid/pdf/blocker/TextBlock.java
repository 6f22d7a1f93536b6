package com.tf.thinkdroid.pdf.blocker;

import java.util.Vector;

/**
 * A block of text lines on a page, in page pixels. The fixed bounds are the block as laid out on
 * the page; left/top/right/bottom follow the reading layout.
 */
public final class TextBlock {
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int fixedLeft;
	public int fixedTop;
	public int fixedRight;
	public int fixedBottom;
	/** Index of the block's first character in the page text, and its length. */
	public int textStart;
	public int textLength;
	final Vector<PageBlocker.Line> lines = new Vector<PageBlocker.Line>();

	final void add(PageBlocker.Line line) {
		if (lines.isEmpty()) {
			left = line.left;
			top = line.top;
			right = line.right;
			bottom = line.bottom;
		} else {
			left = Math.min(left, line.left);
			top = Math.min(top, line.top);
			right = Math.max(right, line.right);
			bottom = Math.max(bottom, line.bottom);
		}
		lines.add(line);
		fixedLeft = left;
		fixedTop = top;
		fixedRight = right;
		fixedBottom = bottom;
	}

	public final boolean contains(int x, int y) {
		return x >= left && x <= right && y >= top && y <= bottom;
	}
}
