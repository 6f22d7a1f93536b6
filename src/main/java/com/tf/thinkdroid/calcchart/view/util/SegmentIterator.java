package com.tf.thinkdroid.calcchart.view.util;

/**
 * Splits a word too wide for its line into pieces that can be broken between: runs of narrow
 * (Latin) characters stay together up to a change of kind, wide (CJK) characters come one by one.
 */
final class SegmentIterator {
	String text;
	int length;
	/** Kind of the current piece. */
	boolean narrow;
	int position;
	int start;
	/** Number of pieces returned. */
	int index;

	final boolean hasNext() {
		return position < length;
	}

	final String nextSegment() {
		start = position;
		char c = text.charAt(position);
		narrow = c < 0x2E80;
		position += Character.charCount(text.codePointAt(position));
		if (narrow) {
			while (position < length && text.charAt(position) < 0x2E80 && !Character.isWhitespace(text.charAt(position - 1))
					&& position - start < 1) {
				position++;
			}
		}
		index++;
		return text.substring(start, position);
	}
}
