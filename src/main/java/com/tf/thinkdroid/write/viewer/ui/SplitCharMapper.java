/*
 * Records where TextShaper's split characters sit in a string, so the other characters can be
 * replaced and the split ones restored at their original positions.
 */
package com.tf.thinkdroid.write.viewer.ui;

final class SplitCharMapper {
	int[] charIndices;
	char[] charValues;
	int[] otherIndices;
	char[] otherValues;

	SplitCharMapper(String text) {
		int j = text.length();
		int i = 0;
		for (int x = 0; x < j; ++x)
			if (TextShaper.isSplitChar(text.charAt(x)))
				++i;

		this.charIndices = new int[i];
		this.charValues = new char[i];
		this.otherIndices = new int[text.length() - i];
		this.otherValues = new char[text.length() - i];
		int k;
		int l;
		for (i = 0, k = 0, l = text.length(); i < l; ++i) {
			if (TextShaper.isSplitChar(text.charAt(i))) {
				this.charIndices[k] = i;
				this.charValues[k] = text.charAt(i);
				++k;
			} else {
				// i - k counts the non-split characters seen so far, so both arrays fill densely
				// in text order.
				this.otherIndices[(i - k)] = i;
				this.otherValues[(i - k)] = text.charAt(i);
			}
		}
	}

	private char[] interleave(String rest) {
		char[] merged = new char[rest.length() + this.charValues.length];
		for (int i = 0; i < this.otherIndices.length; ++i)
			merged[this.otherIndices[i]] = rest.charAt(i);
		for (int j = 0; j < this.charIndices.length; ++j)
			merged[this.charIndices[j]] = this.charValues[j];
		return merged;
	}

	/**
	 * rest must hold one character per non-split position, in order. For a three-char text whose
	 * middle char alone is a split char, otherIndices is {0, 2}, and rest "XY" yields X, the kept
	 * middle char, then Y.
	 */
	final String toMergedString(String rest) {
		return new String(interleave(rest));
	}
}
