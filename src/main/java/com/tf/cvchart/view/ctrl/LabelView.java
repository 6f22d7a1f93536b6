/*
 * Holds a chart label's raw and display text, its measured text size and optional wrapped bounds,
 * and provides the text-fitting routines. wrapText splits text into source lines and words, fills
 * lines up to a width and a line budget, and hands words wider than a line to wrapTextPart, which
 * breaks them character by character. Both append to a shared StringBuilder and return the updated
 * line count. updateSize then measures displayText, taking the width from getLongestLine.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.view.LabelRenderer;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import java.awt.Rectangle;

public final class LabelView extends TextLabelCtrl {
	public String text;
	public String displayText;
	public SeriesPointCtrl labelStyle;
	public Rectangle bounds;
	public int textWidth;
	public int textHeight;
	public boolean wrapped;

	public LabelView(ChartModelBase chartmodel, LayoutNode layoutnode) {
		super(chartmodel, layoutnode);
		this.attachedView = new LabelRenderer(this);
	}

	// Breaks a single word character by character, ending with an ellipsis
	// once the line limit is reached.
	public static int wrapTextPart(AbstractChartPainter painter, int font,
			double maxWidth, int maxLines, String text, int line,
			StringBuilder out, boolean alwaysWrap) {
		int ellipsisWidth = painter.measureString(font, "...");
		char[] chars = new char[text.length()];
		text.getChars(0, text.length(), chars, 0);
		int startLength = out.length();
		int lastBreak = 0;
		int width = 0;
		// cutPosition marks where the output may be truncated before the ellipsis; it starts at
		// the output length on entry, so text written before this call is never deleted.
		int cutPosition = startLength;

		for (int pos = 0; pos < chars.length; pos++) {
			int charWidth = painter.measureChars(font, chars, pos, 1);
			// An overflowing character starts a new line, except the first character, which is
			// always placed even if too wide, so every character makes progress.
			if (width + charWidth > maxWidth && pos != 0) {
				if (line >= maxLines) {
					// Out of lines: the overflowing character is dropped and, if the line holds
					// characters since the last break, the tail from cutPosition is removed and an
					// ellipsis added.
					if (lastBreak < --pos) {
						if (cutPosition > startLength) {
							out.delete(cutPosition, out.length());
						}

						out.append("...");
					}
					return line;
				}

				out.append("\n").append(chars[pos]);
				++line;
				if (line >= maxLines && pos == chars.length - 1 && alwaysWrap
						&& charWidth + ellipsisWidth <= maxWidth) {
					out.append("...");
					lastBreak = pos;
					width = charWidth;
				} else {
					lastBreak = pos;
					width = charWidth;
				}
			} else {
				width += charWidth;
				// On the last line, once the text leaves no room for an ellipsis, cutPosition
				// follows the output length before each further character.
				if (line == maxLines && width + ellipsisWidth > maxWidth) {
					cutPosition = out.length();
				}

				// For the word's last character on the last line when more text follows, it is
				// kept with an ellipsis if both fit, replaced by the ellipsis if only that fits,
				// or else the output is trimmed back to cutPosition before the ellipsis.
				if (line == maxLines && alwaysWrap && pos == chars.length - 1) {
					if (width + ellipsisWidth <= maxWidth) {
						out.append(chars[pos]);
						out.append("...");
					} else if (width - charWidth + ellipsisWidth <= maxWidth) {
						out.append("...");
					} else if (lastBreak < pos - 1) {
						if (cutPosition > startLength) {
							out.delete(cutPosition, out.length());
						}

						out.append("...");
					}
				} else {
					out.append(chars[pos]);
				}
			}
		}

		return line;
	}

	public int wrapText(AbstractChartPainter painter, int font,
			double maxWidth, int maxLines, String escaped, int line,
			StringBuilder out) {
		int ellipsisWidth = painter.lookupString(font, "...");
		int spaceWidth = painter.lookupString(font, " ");
		int newlineCount = 0;

		// Counts newline characters; e.g. "a\nb\nc" gives 2.
		int start;
		for (start = 0; start < escaped.length(); ++start) {
			start = escaped.indexOf("\n", start);
			if (start < 0) {
				break;
			}

			++newlineCount;
		}

		boolean wrap;
		String[] escapedLines;
		// With maxLines 2 that example splits into "a" and "b\nc", the last part is cut to "b",
		// and wrap records that source text was dropped.
		if (newlineCount >= maxLines) {
			escapedLines = escaped.split("\n", maxLines);
			start = escapedLines.length - 1;
			escapedLines[start] = escapedLines[start].substring(0,
					escapedLines[start].indexOf("\n"));
			wrap = true;

		} else {
			escapedLines = escaped.split("\n");
			wrap = false;
		}

		String[][] words = new String[escapedLines.length][];
		int[][] wordWidths = new int[escapedLines.length][];

		for (int i = 0; i < escapedLines.length; ++i) {
			double lineMaxWidth = maxWidth;
			words[i] = escapedLines[i].split(" ");
			wordWidths[i] = new int[words[i].length];
			int lineStart = 0;
			int x = 0;

			String tmpStr;
			for (int j = 0; j < words[i].length; ++j) {
				wordWidths[i][j] = painter
						.lookupString(font, words[i][j]);
				// A word wider than a whole line is broken by characters, after a line break
				// unless it is the first word. hasMore makes wrapTextPart end with an ellipsis
				// when more text follows.
				if (wordWidths[i][j] > lineMaxWidth) {
					// No lines left: if no ellipsis fits after the current width, characters are
					// deleted from the end until the measured remainder plus an ellipsis fits;
					// otherwise the ellipsis is simply appended.
					if (line >= maxLines) {
						if (lineMaxWidth < x + ellipsisWidth) {
							start = out.length()
									- (out.indexOf("\n") + 1);

							while (out.length() - 1 > start) {
								out.deleteCharAt(out.length() - 1);
								tmpStr = out
										.substring(start, out.length() - 1);
								if (!(lineMaxWidth < painter.lookupString(
										font, tmpStr) + ellipsisWidth)) {
									out.append("...");
									break;
								}
							}
						} else {
							out.append("...");
						}
						break;
					}

					if (j > 0) {
						out.append("\n");
						++line;
					}

					boolean hasMore = i < escapedLines.length - 1
							|| j < words[i].length - 1 || wrap;
					line = wrapTextPart(painter, font, lineMaxWidth,
							maxLines, words[i][j], line, out, hasMore);

					if (line >= maxLines) {
						break;
					}
				} else if (lineMaxWidth >= wordWidths[i][j] + x) {
					// Last word of the last allowed line while source text was dropped: it ends
					// with an ellipsis, gives way to one, or is broken by characters if it alone
					// is too wide.
					if (wrap
							&& j == words[i].length - 1
							&& line >= maxLines) {
						if (lineMaxWidth >= wordWidths[i][j] + x
								+ ellipsisWidth) {
							x += wordWidths[i][j] + spaceWidth;
							if (j != lineStart) {
								out.append(" ");
							}

							out.append(words[i][j]).append("...");
						} else if (j != lineStart) {
							out.append("...");
						} else {
							line = wrapTextPart(painter, font,
									lineMaxWidth, maxLines,
									words[i][j], line, out, true);
							if (line >= maxLines) {
								break;
							}
						}
					} else {
						x += wordWidths[i][j] + spaceWidth;
						if (j != lineStart) {
							out.append(" ");
						}

						out.append(words[i][j]);
					}
				} else {
					if (line >= maxLines) {
						if (lineMaxWidth < x + ellipsisWidth) {
							start = out.length()
									- (out.indexOf("\n") + 1);

							while (out.length() - 1 > start) {
								out.deleteCharAt(out.length() - 1);
								tmpStr = out
										.substring(start, out.length() - 1);
								if (!(lineMaxWidth < painter.lookupString(
										font, tmpStr) + ellipsisWidth)) {
									out.append("...");
									break;
								}
							}
						} else {
							out.append("...");
						}
						break;
					}

					++line;
					out.append("\n");
					x = wordWidths[i][j];
					if (wrap && j == words[i].length - 1
							&& line == maxLines) {
						if (lineMaxWidth >= x + ellipsisWidth) {
							out.append(words[i][j]).append("...");
						} else {
							line = wrapTextPart(painter, font,
									lineMaxWidth, maxLines,
									words[i][j], line, out, true);
							if (line >= maxLines) {
								break;
							}
						}
					} else {
						out.append(words[i][j]);
					}

					lineStart = j;
					x += spaceWidth;
				}
			}

			// Source line breaks are kept as output breaks while lines remain.
			if (i < escapedLines.length - 1) {
				if (line >= maxLines) {
					break;
				}

				++line;
				out.append("\n");
			}
		}

		return line;
	}

	// Keeps at most four lines, marking the cut with an ellipsis.
	public int limitLines(String[] stringLines, int max) {
		// E.g. six lines become the first four, with the fourth ending in "...", stored in
		// displayText, and 4 is returned; with four or fewer, displayText is left as it is.
		if (stringLines.length > 4) {
			stringLines[3] = stringLines[3] + "...";
			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < 4; ++i) {
				sb.append(stringLines[i]);
				if (i < 3) {
					sb.append("\n");
				}
			}

			this.displayText = sb.toString();
			return 4;
		} else {
			return stringLines.length;
		}
	}

	/** Sizes the label to its text in the label font, as one line per text line. */
	public final void updateSize() {
		AbstractChartPainter painter = this.getOwnerView().getPainter();
		short font = ChartSeries.resolveIndex((ChartSeries) this.data);
		String[] lines = (this.displayText == null ? "" : this.displayText).split("\n");
		this.textWidth = painter.lookupString(font, this.getLongestLine());
		this.textHeight = (int) Math.ceil(painter.measureText(this.displayText, font, false, true));
		this.setSize(this.textWidth, Math.max(this.textHeight, lines.length));
	}

	public final void setText(String pText) {
		this.text = pText;
		// Resets displayText to the raw text, dropping any earlier truncation.
		this.displayText = this.text;
	}

	@Override
	public final String getDisplayText() {
		return this.displayText;
	}

	public final String getLongestLine() {
		AbstractChartPainter painter = this.getOwnerView().getPainter();
		short font = ChartSeries
				.resolveIndex((ChartSeries) this.data);
		String[] lines = this.displayText.split("\n");
		String maxLine = "";
		int maxWidth = 0;

		// Picks the widest line by measured width; ties keep the earlier line, and if every line
		// measures 0 the result is the empty string.
		for (int i = 0; i < lines.length; ++i) {

			int width = painter.lookupString(font, lines[i]);
			if (maxWidth < width) {
				maxWidth = width;
				maxLine = lines[i];
			}
		}

		return maxLine;
	}

	public final byte getStyle() {
		return ((ChartSeries) this.data).getType();
	}

	@Override
	public final Rectangle getBounds3() {
		// Wrapped labels report the stored bounds instead of the base bounds.
		return this.wrapped ? this.bounds : this.getBounds();
	}

}
