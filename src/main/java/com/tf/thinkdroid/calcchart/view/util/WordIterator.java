package com.tf.thinkdroid.calcchart.view.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator of the ASCII and non-ASCII segments in a text line.
 * 
 */
final class WordIterator implements Iterator {

	/** Text to get segments. */
	TextLine text;

	/** Number of runs. */
	int runCount;

	/** Index of the current run. */
	int runIndex;

	/** Index of the current character in the run. */
	int charIndex;

	/** Index of the run where the current ASCII segment starts. */
	int wordStartRun;
	/** Index of the character in the run where the current ASCII segment starts. */
	int wordStartChar;

	/** Whether the current segment consists of ASCII characters. */
	boolean inWord;

	/** Index of the run where the current non-ASCII segment starts. */
	int spaceStartRun;

	/** Index of the character in the run where the current non-ASCII segment starts. */
	int spaceStartChar;

	/**
	 * Appends ranged runs into the destination line.
	 * 
	 * @param dest
	 *            the destination line
	 * @param st
	 *            start run index
	 * @param ed
	 *            end run index
	 * @param strart
	 *            start character index in the st run
	 * @param end
	 *            end character index in the ed run
	 */
	private void appendRange(TextLine dest, int st, int ed, int strart, int end) {
		// An end of 0 in the last run means the range stops at that run's boundary, so no empty
		// run is added.
		if (st == ed) {
			dest.appendRun(this.text.getRun(st).substringRange(strart, end));
		} else {
			dest.appendRun(this.text.getRun(st).substringFrom(strart));

			for (int i = st + 1; i < ed; i++)
				dest.appendRun(text.getRun(i));

			if (end > 0)
				dest.appendRun(text.getRun(ed).substringRange(0, end));
		}
	}

	/**
	 * Returns the next segment of ASCII or non-ASCII characters in the text
	 * line.
	 * 
	 * @return the next segment
	 */
	public final TextLine nextWord() {
		// Scans from the current position until the character class changes. inWord is true while
		// the current segment is ASCII.
		final TextLine text = this.text;
		boolean found = false;
		int i;
		int j = -1;
		TextLine word = TextLine.obtain(text.paint, text.getZoom());
		int st = runIndex;
		int strt = charIndex;
		int ed = 0;
		// find the end pos.
		for (i = st; i < runCount; i++) {
			String str = text.getRun(i).getText();
			ed = str.length();
			for (j = strt; j < ed; j++) {
				if (LineBreaker.isAscii(str.charAt(j))) {
					if (!inWord) {
						found = true;
						break;
					}
				} else if (inWord) {
					found = true;
					this.spaceStartChar = j;
					this.spaceStartRun = i;
					break;
				}
			}
			// A boundary was found, so the segment up to it is returned. inWord flips, and the
			// boundary becomes the next segment's start.
			if (found) {
				break;
			}
			strt = 0;
		}
		// found the end of the current segment
		if (found) {
			// the current segment is ASCII
			if (inWord) {
				inWord = false;
				runIndex = i;
				charIndex = j;
				this.spaceStartChar = j;
				this.spaceStartRun = i;
				appendRange(word, wordStartRun, i, wordStartChar, j);
				return word;
			} else { // the current segment is non-ASCII
				inWord = true;
				runIndex = i;
				charIndex = j;
				wordStartRun = i;
				wordStartChar = j;
				appendRange(word, spaceStartRun, i, spaceStartChar, j);
				return word;
			}
		} else if (runIndex >= runCount) {
			throw new NoSuchElementException();
		} else {
			// Between calls, runIndex and charIndex equal the start of the current segment. When
			// the inner loop ends, j is the length of the last run, so the whole tail is taken.
			st = runIndex;
			ed = i - 1;
			strt = charIndex;
			// remaining text
			appendRange(word, st, ed, strt, j);
			// Moving to runCount makes hasNext false after the tail is returned.
			runIndex = runCount;
			charIndex = 0;
			return word;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public final boolean hasNext() {
		return runIndex < runCount;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Iterator#next()
	 */
	@Override
	public final Object next() {
		return nextWord();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Iterator#remove()
	 */
	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}
}
