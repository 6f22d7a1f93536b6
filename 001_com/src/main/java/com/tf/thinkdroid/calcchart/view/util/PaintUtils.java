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
}
