package com.tf.thinkdroid.calcchart.view.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.tf.cvchart.doc.util.ChartUtil;
import com.tf.spreadsheet.doc.format.CellFormatState;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.text.TextRun;

import java.util.ArrayList;

/**
 * Text drawing for charts on an Android canvas: fonts applied to paints, styled runs broken into
 * lines, and lines drawn aligned in a box. Horizontal alignment codes: 0 left, 0x1000000 center,
 * 0x2000000 right; vertical: 0 top, 0x80000 center, 0x100000 bottom.
 */
public final class PaintUtils {

	private static final int H_CENTER = 0x1000000;
	private static final int H_RIGHT = 0x2000000;
	private static final int V_CENTER = 0x80000;
	private static final int V_BOTTOM = 0x100000;

	private PaintUtils() {
	}

	/** Sets the paint's typeface, size (at the zoom), underline and strike-through from the font. */
	public static void applyFont(Paint paint, FontFormat font, float zoom) {
		if (font == null) {
			return;
		}
		int style = (font.isBold() ? Typeface.BOLD : 0) | (font.isItalic() ? Typeface.ITALIC : 0);
		paint.setTypeface(Typeface.create(font.getName(), style));
		paint.setTextSize(font.getPixelHeight(zoom));
		paint.setUnderlineText(font.getUnderline() != 0);
		paint.setStrikeThruText(font.isStrikeout());
	}

	private static final ThreadLocal MEASURER = new ThreadLocal();

	/** The measurer of the calling thread (the caller sets its paint). */
	public static TextMeasurer obtainMeasurer() {
		TextMeasurer measurer = (TextMeasurer) MEASURER.get();
		if (measurer == null) {
			measurer = new TextMeasurer();
			MEASURER.set(measurer);
		}
		return measurer;
	}

	/** Width of the text in the font at the zoom, plus the room of a cell icon. */
	public static float measureText(String text, FontFormat font, float zoom, Paint paint, int iconWidth) {
		applyFont(paint, font, zoom);
		return (text == null ? 0f : paint.measureText(text)) + iconWidth;
	}

	/** Draws the text centered in the box, with the paint's font and color (row and column headers). */
	public static void drawCenteredText(Canvas canvas, Paint paint, String text, int x, int y, int w, int h) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		float width = paint.measureText(text);
		canvas.drawText(text, x + (w - width) / 2f, y + (h - (fm.descent - fm.ascent)) / 2f - fm.ascent, paint);
	}

	/**
	 * Draws a cell border line of the given BIFF border style (1 thin, 2 medium, 3 dashed, 4 dotted, 5 thick,
	 * 6 double, 7 hair, 8 medium dashed, 9 dash-dot, 10 medium dash-dot, 11 dash-dot-dot, 12 medium
	 * dash-dot-dot, 13 slanted dash-dot) in the paint's color; 0 draws nothing.
	 */
	public static void drawBorderLine(Canvas canvas, Paint paint, byte style, int x1, int y1, int x2, int y2) {
		if (style <= 0) {
			return;
		}
		float width = style == 2 || style == 8 || style == 10 || style == 12 || style == 13 ? 2f : style == 5 ? 3f : 1f;
		float[] dashes = null;
		switch (style) {
			case 3: case 8: dashes = new float[] {3 * width, width}; break;
			case 4: case 7: dashes = new float[] {width, width}; break;
			case 9: case 10: case 13: dashes = new float[] {3 * width, width, width, width}; break;
			case 11: case 12: dashes = new float[] {3 * width, width, width, width, width, width}; break;
			default: break;
		}
		Paint.Style oldStyle = paint.getStyle();
		float oldWidth = paint.getStrokeWidth();
		android.graphics.PathEffect oldEffect = paint.getPathEffect();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(width);
		paint.setPathEffect(dashes == null ? null : new android.graphics.DashPathEffect(dashes, 0));
		if (style == 6) {
			// two thin lines one pixel to each side of the border
			float dx = y1 == y2 ? 0 : 1, dy = y1 == y2 ? 1 : 0;
			canvas.drawLine(x1 - dx, y1 - dy, x2 - dx, y2 - dy, paint);
			canvas.drawLine(x1 + dx, y1 + dy, x2 + dx, y2 + dy, paint);
		} else {
			canvas.drawLine(x1, y1, x2, y2, paint);
		}
		paint.setStyle(oldStyle);
		paint.setStrokeWidth(oldWidth);
		paint.setPathEffect(oldEffect);
	}

	/** Room kept free on each side of a text: a tenth of the text size, at least one pixel. */
	public static float getMinimumIndent(Paint paint, float scale) {
		return Math.max(1f * scale, paint.getTextSize() * 0.1f);
	}

	/** Baseline shift of superscript text. */
	public static float getHalfAscent(Paint.FontMetrics fm) {
		return fm.ascent / 2f;
	}

	/** Baseline shift of subscript text. */
	public static float getDescentWithLeading(Paint.FontMetrics fm) {
		return fm.descent + fm.leading;
	}

	/**
	 * Fills the line with the text, one run per styled run (fonts from the table), and returns the
	 * text split at its line breaks into lines, or null when it has a single line.
	 */
	public static ArrayList breakIntoLines(TextLine line, FontTable fonts, FontFormat base, String text, TextRun[] runs,
			float zoom) {
		line.clear();
		int n = text.length();
		for (int i = 0; i < runs.length || (runs.length == 0 && i == 0); i++) {
			int start = runs.length == 0 ? 0 : Math.min(n, Math.max(0, runs[i].charPos));
			int end = i + 1 < runs.length ? Math.min(n, Math.max(start, runs[i + 1].charPos)) : n;
			if (i == 0 && start > 0) {
				line.appendText(text.substring(0, start), base);
			}
			if (end > start) {
				FontFormat font = base;
				if (runs.length > 0 && runs[i].fontIndex >= 0 && runs[i].fontIndex < fonts.getSize()) {
					font = (FontFormat) fonts.getAt(runs[i].fontIndex);
				}
				line.appendText(text.substring(start, end), font);
			}
		}
		if (line.isEmpty()) {
			line.appendText(text, base);
		}
		if (text.indexOf('\n') < 0) {
			return null;
		}
		ArrayList lines = new ArrayList();
		TextLine current = TextLine.obtain(line.getPaint(), zoom);
		for (int r = 0; r < line.getRunCount(); r++) {
			com.tf.thinkdroid.calcchart.view.util.TextRun run = line.getRun(r);
			String s = run.getText();
			int from = 0;
			for (int k = s.indexOf('\n'); k >= 0; k = s.indexOf('\n', from)) {
				if (k > from) {
					current.appendText(s.substring(from, k), run.getFont());
				}
				lines.add(current);
				current = TextLine.obtain(line.getPaint(), zoom);
				from = k + 1;
			}
			if (from < s.length()) {
				current.appendText(s.substring(from), run.getFont());
			}
		}
		lines.add(current);
		return lines;
	}

	private static float alignX(int h, float x, float w, float textWidth) {
		return h == H_RIGHT ? x + w - textWidth : h == H_CENTER ? x + (w - textWidth) / 2f : x;
	}

	private static float alignTop(int v, float y, float h, float textHeight) {
		return v == V_BOTTOM ? y + h - textHeight : v == V_CENTER ? y + (h - textHeight) / 2f : y;
	}

	/** Draws one styled line aligned in the box. */
	public static void drawAlignedLine(Canvas canvas, Paint paint, TextLine line, FontFormat font, CellFormatState palette,
			float zoom, int dx, int dy, int h, int v, int x, int y, int w, int height, boolean wrap, boolean vertical,
			boolean clip) {
		float ascent = -line.getAscent();
		float lineHeight = ascent + line.getDescent();
		float left = alignX(h, x + dx, w, line.getWidth());
		float top = alignTop(v, y + dy, height, lineHeight);
		drawRuns(canvas, line, palette, left, top + Math.abs(line.getAscent()));
	}

	private static void drawRuns(Canvas canvas, TextLine line, CellFormatState palette, float left, float baseline) {
		float pos = left;
		for (int r = 0; r < line.getRunCount(); r++) {
			com.tf.thinkdroid.calcchart.view.util.TextRun run = line.getRun(r);
			Paint runPaint = run.getPaint();
			if (palette != null && run.getFont() != null) {
				runPaint.setColor(palette.getHeight((byte) ChartUtil.toBiffIndex(run.getFont().color & 0xFF)) | 0xFF000000);
			}
			canvas.drawText(run.getText(), pos, baseline, runPaint);
			pos += run.getWidth();
		}
	}

	/** Draws styled lines one under another, the block aligned in the box. */
	public static void drawParagraphAligned(Canvas canvas, Paint paint, ArrayList lines, FontFormat font,
			CellFormatState palette, float zoom, int dx, int dy, int h, int v, int x, int y, int w, int height,
			boolean wrap, boolean vertical) {
		float total = 0;
		for (int i = 0; i < lines.size(); i++) {
			TextLine line = (TextLine) lines.get(i);
			total += Math.abs(line.getAscent()) + line.getDescent();
		}
		float top = alignTop(v, y + dy, height, total);
		for (int i = 0; i < lines.size(); i++) {
			TextLine line = (TextLine) lines.get(i);
			float ascent = Math.abs(line.getAscent());
			drawRuns(canvas, line, palette, alignX(h, x + dx, w, line.getWidth()), top + ascent);
			top += ascent + line.getDescent();
		}
	}

	/** Draws plain lines in the font, one under another, the block aligned in the box. */
	public static void drawParagraph(Canvas canvas, Paint paint, String[] lines, FontFormat font, float zoom, int dx,
			int dy, int h, int v, int x, int y, int w, int height, boolean wrap, boolean vertical) {
		applyFont(paint, font, zoom);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		float top = alignTop(v, y + dy, height, lineHeight * lines.length);
		for (int i = 0; i < lines.length; i++) {
			float width = paint.measureText(lines[i]);
			canvas.drawText(lines[i], alignX(h, x + dx, w, width), top - fm.ascent, paint);
			top += lineHeight;
		}
	}

	/** Draws one plain line in the font aligned in the box, turned by orientation degrees. */
	public static void drawStringLine(Canvas canvas, Paint paint, String text, FontFormat font, float zoom, int dx, int dy,
			int h, int v, int x, int y, int w, int height, boolean wrap, boolean vertical, boolean clip,
			boolean shrink, short orientation) {
		applyFont(paint, font, zoom);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float width = paint.measureText(text);
		float lineHeight = fm.descent - fm.ascent;
		if (orientation != 0) {
			int saved = canvas.save();
			canvas.rotate(-orientation, x + dx + w / 2f, y + dy + height / 2f);
			canvas.drawText(text, x + dx + (w - width) / 2f, y + dy + (height - lineHeight) / 2f - fm.ascent, paint);
			canvas.restoreToCount(saved);
			return;
		}
		canvas.drawText(text, alignX(h, x + dx, w, width), alignTop(v, y + dy, height, lineHeight) - fm.ascent, paint);
	}

	// ---- cell text of the calc viewer (alignment codes as above, plus 0x800000 left and 0x10000000
	// centered across the selection; 0 is general: numbers right, text left)

	private static final int H_CENTER_ACROSS = 0x10000000;

	private static boolean isRightToLeft(char c) {
		byte d = Character.getDirectionality(c);
		return d == Character.DIRECTIONALITY_RIGHT_TO_LEFT || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
	}

	/** General alignment of a text that starts with a right-to-left letter becomes right; others stay. */
	public static int resolveAlignment(String text, boolean centered, boolean right, boolean left, int alignment) {
		if (alignment == 0 && !centered && !right && !left && text != null && text.length() > 0
				&& isRightToLeft(text.charAt(0))) {
			return H_RIGHT;
		}
		return alignment;
	}

	/** The text with its line breaks as '\n' (CR LF and CR too); null gives "". */
	public static String normalizeText(String text) {
		return text == null ? "" : text.replace("\r\n", "\n").replace('\r', '\n');
	}

	/** The text to lay out in a right-to-left sheet: Android's text drawing orders bidi text itself. */
	public static String toRightToLeft(String text) {
		return text;
	}

	/** Space between the box edge and the text: the font's leading, at least one pixel at the scale. */
	public static float getLeading(Paint paint, float scale) {
		return Math.max(paint.getFontMetrics().leading, scale);
	}

	/** Width of an indent of the given level: 9 pixels (three spaces) per level at 100%. */
	public static float getIndentWidth(int indent, float scale) {
		return indent * 9f * scale;
	}

	/** Room above the baseline of a row of this font: the ascent and one pixel. */
	public static float computeTopOffset(Paint.FontMetrics fm, FontFormat font) {
		return -fm.ascent + 1f;
	}

	/** Room below the baseline of a row of this font: the descent and two pixels for underlines. */
	public static float getBottomOffset(Paint.FontMetrics fm, FontFormat font) {
		return fm.descent + 2f;
	}

	/** How far a text of textWidth reaches past its cell (0 when it fits). */
	public static float overflowWidth(float textWidth, int cellWidth, int alignment, int vAlign, float offset, float scale) {
		return Math.max(0f, textWidth - cellWidth);
	}

	private static float cellTextX(int h, boolean number, boolean rtl, float l, float w, float textWidth, float offset,
			float indent) {
		if (h == 0) {
			h = number != rtl ? H_RIGHT : 0;
		}
		if (h == H_RIGHT) {
			return l + w - offset - indent - textWidth;
		}
		if (h == H_CENTER || h == H_CENTER_ACROSS) {
			return l + (w - textWidth) / 2f;
		}
		return l + offset + indent;
	}

	/** The text broken at spaces into lines no wider than the width. */
	private static ArrayList wrapWords(String text, Paint paint, float width) {
		ArrayList lines = new ArrayList();
		StringBuilder line = new StringBuilder();
		String[] words = text.split(" ");
		for (int i = 0; i < words.length; i++) {
			String next = line.length() == 0 ? words[i] : line + " " + words[i];
			if (line.length() > 0 && paint.measureText(next) > width) {
				lines.add(line.toString());
				line.setLength(0);
				line.append(words[i]);
			} else {
				line.setLength(0);
				line.append(next);
			}
		}
		lines.add(line.toString());
		return lines;
	}

	/**
	 * Draws a cell text in the box (font at the zoom, the paint's color) and returns its width. A text
	 * wider than the box is wrapped at spaces in wrap mode; otherwise, when overflow is allowed, it is not
	 * drawn and the negated width it needs is returned, so the caller draws it later over its neighbours.
	 */
	public static float drawText(Canvas canvas, Paint paint, String text, FontFormat font, float zoom, int vAlign,
			float offset, int hAlign, int indent, int extra, int l, int t, int w, int h, boolean wrap, boolean overflow,
			boolean number, boolean rtl) {
		if (text == null) {
			return 0f;
		}
		applyFont(paint, font, zoom);
		float indentWidth = getIndentWidth(indent, zoom) + extra;
		float textWidth = paint.measureText(text);
		float needed = textWidth + 2 * offset + indentWidth;
		if (needed > w && !number) {
			if (wrap) {
				ArrayList lines = wrapWords(text, paint, w - 2 * offset - indentWidth);
				drawLines(canvas, paint, (String[]) lines.toArray(new String[lines.size()]), font, zoom, vAlign, offset,
						hAlign, indent, l, t, w, h, false, rtl);
				return w;
			}
			if (overflow) {
				return -needed;
			}
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		float top = alignTop(vAlign, t, h, fm.descent - fm.ascent);
		canvas.drawText(text, cellTextX(hAlign, number, rtl, l, w, textWidth, offset, indentWidth), top - fm.ascent, paint);
		return textWidth;
	}

	/** Draws a number (already fitted to the cell); general alignment puts it on the right. */
	public static float drawNumber(Canvas canvas, Paint paint, String text, FontFormat font, float zoom, int vAlign,
			float offset, int hAlign, int indent, int extra, int l, int t, int w, int h, boolean formatted, boolean rtl) {
		return drawText(canvas, paint, text, font, zoom, vAlign, offset, hAlign, indent, extra, l, t, w, h, false, false,
				true, rtl);
	}

	/** Draws the lines of a cell text one under another, the block aligned in the box. */
	public static void drawLines(Canvas canvas, Paint paint, String[] lines, FontFormat font, float zoom, int vAlign,
			float offset, int hAlign, int indent, int l, int t, int w, int h, boolean wrap, boolean rtl) {
		applyFont(paint, font, zoom);
		float indentWidth = getIndentWidth(indent, zoom);
		ArrayList all = new ArrayList();
		for (int i = 0; i < lines.length; i++) {
			if (wrap) {
				all.addAll(wrapWords(lines[i], paint, w - 2 * offset - indentWidth));
			} else {
				all.add(lines[i]);
			}
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		float top = alignTop(vAlign, t, h, lineHeight * all.size());
		for (int i = 0; i < all.size(); i++) {
			String line = (String) all.get(i);
			canvas.drawText(line, cellTextX(hAlign, false, rtl, l, w, paint.measureText(line), offset, indentWidth),
					top - fm.ascent, paint);
			top += lineHeight;
		}
	}

	/** Splits a rich cell text into its styled runs (see breakIntoLines): its lines, or null for one line. */
	public static ArrayList layoutRuns(TextLine line, FontTable fonts, FontFormat base, String text, TextRun[] runs,
			float zoom) {
		return breakIntoLines(line, fonts, base, text, runs, zoom);
	}

	private static void drawCellRuns(Canvas canvas, TextLine line, CellFormatState palette, float left, float baseline) {
		float pos = left;
		for (int r = 0; r < line.getRunCount(); r++) {
			com.tf.thinkdroid.calcchart.view.util.TextRun run = line.getRun(r);
			Paint runPaint = run.getPaint();
			if (palette != null && run.getFont() != null) {
				runPaint.setColor(palette.getHeight((byte) ChartUtil.toBiffIndex(run.getFont().color & 0xFF)) | 0xFF000000);
			}
			canvas.drawText(run.getText(), pos, baseline, runPaint);
			pos += run.getWidth();
		}
	}

	/** Draws the styled lines of a rich cell text one under another, the block aligned in the box. */
	public static void drawRuns(Canvas canvas, Paint paint, ArrayList lines, FontFormat font, CellFormatState palette,
			float zoom, int vAlign, float offset, int hAlign, int indent, int l, int t, int w, int h, boolean wrap,
			boolean rtl) {
		float total = 0;
		for (int i = 0; i < lines.size(); i++) {
			TextLine line = (TextLine) lines.get(i);
			total += Math.abs(line.getAscent()) + line.getDescent();
		}
		float indentWidth = getIndentWidth(indent, zoom);
		float top = alignTop(vAlign, t, h, total);
		for (int i = 0; i < lines.size(); i++) {
			TextLine line = (TextLine) lines.get(i);
			float ascent = Math.abs(line.getAscent());
			drawCellRuns(canvas, line, palette, cellTextX(hAlign, false, rtl, l, w, line.getWidth(), offset, indentWidth),
					top + ascent);
			top += ascent + line.getDescent();
		}
	}

	/**
	 * Draws a one-line rich cell text and returns its width; like drawText, a text wider than the box
	 * is not drawn when overflow is allowed and the negated width it needs is returned.
	 */
	public static float drawRichText(Canvas canvas, Paint paint, TextLine line, FontFormat font, CellFormatState palette,
			float zoom, int vAlign, float offset, int hAlign, int indent, int l, int t, int w, int h, boolean wrap,
			boolean overflow, boolean rtl) {
		float indentWidth = getIndentWidth(indent, zoom);
		float width = line.getWidth();
		float needed = width + 2 * offset + indentWidth;
		if (overflow && !wrap && needed > w) {
			return -needed;
		}
		float ascent = Math.abs(line.getAscent());
		float top = alignTop(vAlign, t, h, ascent + line.getDescent());
		drawCellRuns(canvas, line, palette, cellTextX(hAlign, false, rtl, l, w, width, offset, indentWidth), top + ascent);
		return width;
	}

	/**
	 * Fills the cell with its pattern fill: pattern (extraB) 1 is solid in the pattern color (extraA);
	 * the shaded patterns mix the pattern color into the background color (extraC) by their density.
	 */
	public static void drawPattern(Canvas canvas, Paint paint, com.tf.spreadsheet.doc.format.CellFormat format,
			CellFormatState palette, int x, int y, int w, int h) {
		int pattern = format.extraB;
		if (pattern <= 0) {
			return;
		}
		int fore = palette.getHeight(format.extraA) | 0xFF000000;
		int back = palette.getHeight(format.extraC) | 0xFF000000;
		float density = pattern == 1 ? 1f : pattern == 3 ? 0.75f : pattern == 4 ? 0.25f : pattern == 17 ? 0.125f
				: pattern == 18 ? 0.0625f : 0.5f;
		int color = 0xFF000000;
		for (int shift = 0; shift <= 16; shift += 8) {
			int f = fore >> shift & 0xFF, b = back >> shift & 0xFF;
			color |= Math.round(b + (f - b) * density) << shift;
		}
		Paint.Style oldStyle = paint.getStyle();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		canvas.drawRect(x, y, x + w, y + h, paint);
		paint.setStyle(oldStyle);
	}
}
