package com.tf.thinkdroid.calcchart.view.util;

import android.graphics.Paint;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This Iterator breaks lines of TextLine for wrapping.
 */
public final class LineBreaker implements Iterator {

	/**
	 * TextLine to wrap.
	 */
	private TextLine text;

	/**
	 * Number of runs in the original text.
	 */
	private int runCount;

	/**
	 * Index of the run of scanning position.
	 */
	private int runIndex;

	/**
	 * Index of the char of scanning position.
	 */
	private int charIndex;

	/**
	 * Width of the line being wrapped.
	 */
	private float lineWidth;

	/**
	 * Maximum width of the wrapped line.
	 */
	private float maxWidth;

	/**
	 * Zoom factor of the original text.
	 */
	private float zoom;

	/**
	 * Words iterator.
	 */
	private WordIterator wordIterator = new WordIterator();

	/**
	 * Character break positions in the word being wrapped.
	 */
	private int[] breakPositions = new int[2];

	/**
	 * Buffer for the line being wrapped.
	 */
	private TextLine lineBuffer = new TextLine(null, 1.0f);

	/**
	 * Buffer for the text up to the next word break.
	 */
	private TextLine remainBuffer = new TextLine(null, 1.0f);

	/**
	 * Buffer for the spaces following the word being wrapped.
	 */
	private TextLine wordBuffer = new TextLine(null, 1.0f);

	/**
	 * New buffers take the text's paint and zoom. Because of that, appendRun does not rescale the
	 * runs they share with the source text.
	 */
	private void resetBuffers(Paint base, float zoom) {
		this.lineBuffer = new TextLine(base, zoom);
		this.remainBuffer = new TextLine(base, zoom);
		this.wordBuffer = new TextLine(base, zoom);
	}

	/**
	 * Adds spaceCount spaces in run's format to wordBuffer; for example, 3 gives "   ". A count of
	 * 0 adds nothing.
	 */
	private void appendSpaces(TextRun run, int spaceCount) {
		if (spaceCount > 0) {
			int length = spaceCount;
			char[] spaces = new char[length];
			for (int i = length - 1; i >= 0; i--) {
				spaces[i] = ' ';
			}
			this.wordBuffer.appendRun(run.withText(new String(spaces)));
		}
	}

	/**
	 * Adds to line the text from the current position up to foundPos in run foundRun.
	 */
	private void appendWord(TextLine line, int foundRun, int foundPos) {
		final TextRun currentRun = text.getRun(this.runIndex);

		if (this.runIndex == foundRun) {
			line.appendRun(currentRun.substringRange(this.charIndex, foundPos));

		} else {
			line.appendRun(currentRun.substringFrom(this.charIndex));

			for (int i = this.runIndex + 1; i < foundRun; i++) {
				line.appendRun(text.getRun(i));
			}

			// A foundPos of 0 means the word ended exactly at the run boundary, so
			// nothing is taken from foundRun.
			if (foundPos > 0) {
				line.appendRun(text.getRun(foundRun).substringRange(0, foundPos));
			}
		}
	}

	/**
	 * The high nine bits are clear only for codes 0 to 127. 'A' (0x41) is ASCII; 0xE9 is not.
	 */
	static boolean isAscii(char c) {
		return (c & 0xff80) == 0;
	}

	/**
	 * Hands the current line to the caller and starts a fresh pooled buffer. Pending spaces and
	 * the line width are reset too.
	 */
	private TextLine takeLine() {
		final TextLine line = this.lineBuffer;
		this.lineBuffer = TextLine.obtain(line.paint, this.zoom);
		this.wordBuffer.clear();
		this.lineWidth = 0;
		return line;
	}

	/**
	 * Matches chars from 0xD800 up to and including 0xDBFF. Such a char is measured and kept
	 * together with the char after it.
	 */
	private static boolean isHighSurrogate(char c) {
		return c >= 0xd800 && c <= 0xdbff;
	}

	/**
	 * Sets the text line to break.
	 * 
	 * @param text
	 *            text to break
	 * @param width
	 *            maximum line width
	 */
	private void setText(TextLine text, float width) {
		// The scan position is not touched here; start and restart reset it.
		this.maxWidth = width;
		this.text = text;
		this.runCount = text.getRunCount();
		this.zoom = text.getZoom();
	}

	public final TextLine nextLine() {
		final TextLine line = this.lineBuffer;
		TextLine nextLine = null;

		final int runCount = this.runCount;

		// Each pass takes the text up to the next space-to-text boundary as one word in
		// remainBuffer. The spaces that follow the word go into wordBuffer.
		while (this.runIndex < runCount) {
			// find a word-break from the middle of a run
			final int runIndex0 = this.runIndex;
			final int charIndex0 = this.charIndex;

			final TextLine text = this.text;
			nextLine = this.remainBuffer;
			nextLine.clear();

			boolean found = false;
			boolean wordEnded = false;
			int foundRun = this.runIndex;
			int foundPos = -1;
			int charBegin = this.charIndex;

			// charBegin applies only to the first run scanned; every later run is scanned from
			// char 0.
			scan: for (int runIndex1 = this.runIndex; runIndex1 < runCount; charBegin = 0, runIndex1++) {
				final TextRun run = text.getRun(runIndex1);
				final String segment = run.getText();
				final int segmentLength = segment.length();
				int spaces = 0;

				for (int charIndex1 = charBegin; charIndex1 < segmentLength; charIndex1++) {
					// The first space marks where the word ends. Later spaces are only counted,
					// and the first non-space after them ends the scan.
					if (segment.charAt(charIndex1) == ' ') {
						spaces++;
						if (!found) {
							found = true;
							foundRun = runIndex1;
							foundPos = charIndex1;
						}
					} else if (found) {
						if (spaces > 0) {
							appendSpaces(run, spaces);
						}

						appendWord(nextLine, foundRun, foundPos);

						// Scanning resumes at the first non-space after the spaces.
						this.runIndex = runIndex1;
						this.charIndex = charIndex1;

						// out of the all loops
						wordEnded = true;
						break scan;
					}
				}

				if (spaces > 0) {
					appendSpaces(run, spaces);
				}
			}

			// No text follows a space, so the rest of the text, up to any trailing spaces, is the
			// last word and the position moves to the end.
			if (!wordEnded) {
				if (this.runIndex < runCount) {
					if (found) {
						appendWord(nextLine, foundRun, foundPos);
					} else {
						final TextRun run = text.getRun(this.runIndex);
						if (run.length() > 0) {
							nextLine.appendRun(run.substringFrom(this.charIndex));
						}

						for (int i = this.runIndex + 1; i < runCount; i++) {
							nextLine.appendRun(text.getRun(i));
						}
					}

					this.runIndex = runCount;
					this.charIndex = 0;

				} else
					nextLine = null;
			}

			// break the found word if it is too long
			float itemWidth = nextLine.getWidth();
			// The word's width is added on trial and removed again if it does not fit.
			this.lineWidth += itemWidth;

			if (this.lineWidth <= this.maxWidth) {
				line.appendLine(nextLine);

			} else {
				this.lineWidth -= itemWidth;

				// The word is too wide for what is left of the line, so it is split into ASCII and
				// non-ASCII segments. inWord starts from the first char of the first non-empty
				// run.
				final WordIterator words = this.wordIterator;
				final int wordRuns = nextLine.getRunCount();

				// reset the word iterator
				words.text = nextLine;
				words.runCount = wordRuns;
				words.inWord = true;
				{
					final int count = words.text.getRunCount();
					for (int i = 0; i < count; i++) {
						final TextRun run = words.text.getRun(i);
						if (run.length() > 0) {
							words.inWord = isAscii(run.charAt(0));
							break;
						}
					}
				}
				words.runIndex = 0;
				words.charIndex = 0;
				words.wordStartRun = 0;
				words.wordStartChar = 0;
				words.spaceStartRun = 0;
				words.spaceStartChar = 0;

				// words in the remaining text
				while (words.hasNext()) {
					int _runIndex = words.runIndex;
					final int _charIndex = words.charIndex;
					final TextLine word = words.nextWord();
					itemWidth = word.getWidth();

					if ((this.lineWidth += itemWidth) <= this.maxWidth) {
						line.appendLine(word);
						continue;
					}

					this.lineWidth -= itemWidth;

					// Nothing is on the line yet, so the segment has to be split by characters or
					// it would never fit.
					boolean newline = (this.lineWidth == 0);
					int found_charIndex;

					// Non-ASCII segments, and any segment on an empty line, are broken by
					// characters. An ASCII segment on a line that already has text moves whole to
					// the next line.
					if (newline || !isAscii(word.getRun(0).charAt(0))) {
						float remaining = this.maxWidth - this.lineWidth;
						int[] breakPos = this.breakPositions;
						if (breakPos == null || breakPos.length < 2) {
							breakPos = new int[2];
						}

						final int wordRunCount = word.getRunCount();

						// skip the empty runs
						int breakRun = 0;
						while (breakRun < wordRunCount && word.getRun(breakRun).length() <= 0) {
							breakRun++;
						}

						// find the position where the word has to be broken
						search: {
							if (breakRun >= wordRunCount) {
								breakPos[0] = 0;
								breakPos[1] = 0;
								break search;
							}

							final TextRun firstRun = word.getRun(breakRun);
							String text2 = firstRun.getText();

							// the first character, or surrogate pair, of the word
							char firstChar = text2.charAt(0);
							float w;
							int breakChar;
							if (isHighSurrogate(firstChar) && text2.length() > 1) {
								w = firstRun.getPaint().measureText(text2.substring(0, 2));
								breakChar = 2;
								// On an empty line the first char, or the pair, is taken even when
								// it is too wide, so every call makes progress.
								if (w > remaining) {
									breakPos[0] = breakRun;
									breakPos[1] = (newline ? 2 : 0);
									break search;
								}
							} else {
								w = firstRun.getPaint().measureText(String.valueOf(firstChar));
								breakChar = 1;
								if (w > remaining) {
									breakPos[0] = breakRun;
									breakPos[1] = (newline ? 1 : 0);
									break search;
								}
							}

							// find the first character that does not fit into
							// the remaining width
							float lineWidth2 = w;
							scanChars: for (; breakRun < wordRunCount; breakRun++, breakChar = 0) {
								TextRun rangeRun = word.getRun(breakRun);
								text2 = rangeRun.getText();
								Paint font = rangeRun.getPaint();
								int wCount = text2.length();

								for (; breakChar < wCount; breakChar++) {
									final char ch = text2.charAt(breakChar);
									w = font.measureText(String.valueOf(ch));
									// A high surrogate that ends its run (a format change splits the
									// pair) is measured alone.
									final boolean pair = isHighSurrogate(ch) && breakChar + 1 < wCount;

									if (pair) {
										w = font.measureText(text2.substring(breakChar, breakChar + 2));
										breakChar++;
									}

									if ((lineWidth2 += w) > remaining) {
										if (pair) {
											// Stepping back to the high surrogate keeps the pair
											// together on the next line.
											breakChar--;
										}
										break scanChars;
									}
								}
							}

							breakPos[0] = breakRun;
							breakPos[1] = breakChar;
						}

						final int found_runIndex = breakPos[0];
						found_charIndex = breakPos[1];

						// append the runs that fit into the rest of this line
						for (int i = 0; i < found_runIndex; i++) {
							final TextRun wordRun = word.getRun(i);
							this.lineWidth += wordRun.getWidth();
							line.appendRun(wordRun);
						}

						// finally, add the fragment of the word
						if (found_charIndex > 0) {
							final TextRun appendRun = word.getRun(found_runIndex);
							if (appendRun.length() > 0) {
								final TextRun wordRun = appendRun.substringRange(0, found_charIndex);
								this.lineWidth += wordRun.getWidth();
								line.appendRun(wordRun);
							}
						}

						// the whole word was appended
						if (found_runIndex == word.getRunCount() - 1
								&& found_charIndex == word.getRun(word.getRunCount() - 1).length()) {
							continue;
						}

						// Converts the break from segment to word positions. In the first run the
						// segment's start char is added: a start of 3 and a break at 2 give 5.
						if (found_runIndex == 0) {
							found_charIndex = _charIndex + found_charIndex;
						} else {
							_runIndex += found_runIndex;
						}
					} else {
						// move the whole ascii word to the next line
						found_charIndex = _charIndex;
					}

					// Only run 0 of the word began at charIndex0 in the text. For example, a
					// charIndex0 of 4 and a found_charIndex of 5 resume the text at char 9.
					if (_runIndex == 0) {
						this.runIndex = runIndex0;
						this.charIndex = found_charIndex + charIndex0;
					} else {
						this.runIndex = _runIndex + runIndex0;
						this.charIndex = found_charIndex;
					}

					return takeLine();
				}
			}

			// Trailing spaces stay at the end of the current line. If they push it past maxWidth,
			// the line ends here.
			this.lineWidth += this.wordBuffer.getWidth();
			line.appendLine(this.wordBuffer);

			if (this.lineWidth > this.maxWidth) {
				return takeLine();
			}

			this.wordBuffer.clear();
		}

		if (this.runIndex != runCount)
			throw new NoSuchElementException();

		// The last, partly filled line is returned only when it has runs.
		if (line.getRunCount() > 0)
			nextLine = takeLine();

		return nextLine;
	}

	/**
	 * Resets this LineBreaker, only use when you need reuse it.
	 * 
	 */
	public final void reset(Paint layoutFont) {
		// Unlike start, this does not set the text, and it gives the buffers a zoom of 1.
		this.runIndex = 0;
		this.charIndex = 0;
		resetBuffers(layoutFont, 1);
	}

	/**
	 * Starts breaking the text, recreating the buffers.
	 * 
	 * @param text
	 *            text to wrap
	 * @param width
	 *            maximum line width
	 */
	public final void start(TextLine text, float width) {
		this.runIndex = 0;
		this.charIndex = 0;
		this.setText(text, width);
		resetBuffers(this.text.paint, this.zoom);
	}

	/**
	 * Resets the text to wrap.
	 * 
	 * @param text
	 *            text to wrap
	 * @param width
	 *            maximum line width
	 */
	public final void restart(TextLine text, float width) {
		// The text is set first so that this.zoom already holds the new text's zoom when the
		// buffers are rescaled.
		this.setText(text, width);
		this.lineBuffer.clear();
		this.remainBuffer.clear();
		this.wordBuffer.clear();
		this.lineBuffer.setZoom(this.zoom);
		this.remainBuffer.setZoom(this.zoom);
		this.wordBuffer.setZoom(this.zoom);
		this.runIndex = this.charIndex = 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public final boolean hasNext() {
		return this.runIndex < this.runCount;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Iterator#next()
	 */
	@Override
	public final Object next() {
		return nextLine();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Iterator#remove()
	 */
	@Override
	public final void remove() {

	}
}
