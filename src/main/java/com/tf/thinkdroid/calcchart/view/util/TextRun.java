package com.tf.thinkdroid.calcchart.view.util;

import android.graphics.Paint;

import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.thinkdroid.drawing.view.PaintFactory;

import java.util.ArrayList;

/**
 * A streak of text with a single font format.
 * 
 */
public final class TextRun implements CharSequence {

	/**
	 * String text of this run.
	 */
	String text;

	/**
	 * Paint object related with this run.
	 */
	Paint paint;

	/**
	 * Font format of this run.
	 */
	FontFormat font;

	/**
	 * Zoom factor of this run.
	 */
	float zoom;

	/**
	 * Width of the text run.
	 */
	float width;

	/**
	 * Height(i.e. ascent + descent + leading) of the line that the text run is
	 * in.
	 */
	float lineHeight;

	/**
	 * Baseline offset of the text run.
	 */
	float baseline;

	/**
	 * Text Measurer.
	 */
	private static TextMeasurer measurer = new TextMeasurer();

	/**
	 * The reusable object pool.
	 */
	private static ArrayList pool = new ArrayList();

	private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

	/**
	 * Creates a text instance with the specified font, text, and zoom value.
	 * 
	 * @param baseFont
	 *            the base overall Font object
	 * @param segment
	 *            a streak of text
	 * @param cellFont
	 *            font setting of this text run
	 * @param zoom
	 *            the zoom factor to scale the text size
	 */
	private TextRun(Paint baseFont, String segment, FontFormat cellFont, float zoom) {

		// Validation runs before any field is set, so a bad argument throws without building a
		// run.
		validateArgs(baseFont, segment, cellFont, zoom);

		this.text = segment;
		this.font = cellFont;
		this.paint = PaintFactory.createPaint();
		// Copying the base paint into the run's own paint keeps later font changes from reaching
		// the base paint.
		this.paint.set(baseFont);

		setZoom(zoom);
	}

	/**
	 * Returns a reusable or newly created instance.
	 * 
	 * @param baseFont
	 *            the base overall Paint object
	 * @param segment
	 *            a streak of text
	 * @param cellFont
	 *            font setting of this text run
	 * @param zoom
	 *            the zoom factor to scale the text size
	 * @return a reusable or newly created instance
	 */
	public static TextRun obtain(Paint baseFont, String segment, FontFormat cellFont, float zoom) {

		TextRun run;

		if (pool.isEmpty() == false) {
			run = (TextRun) pool.remove(pool.size() - 1);

			// A pooled run is validated first and then overwritten field by field. Its paint is
			// reset from the base before setZoom applies the font again.
			validateArgs(baseFont, segment, cellFont, zoom);

			run.text = segment;
			run.font = cellFont;
			run.paint.set(baseFont);

			run.setZoom(zoom);

		} else
			run = new TextRun(baseFont, segment, cellFont, zoom);

		return run;
	}

	/**
	 * Recycles the specified instance.
	 * 
	 */
	public static void recycle(TextRun run) {
		// At most 50 runs are pooled, and duplicates are not checked, so a run must be recycled
		// only once and not used afterwards.
		if (pool.size() < 50)
			pool.add(run);
	}

	/**
	 * Validates the creation arguments.
	 * 
	 * @param baseFont
	 *            the base overall Font object
	 * @param segment
	 *            a streak of text
	 * @param cellFont
	 *            the font object used by this run
	 * @param zoom
	 *            the zoom factor to scale the text size
	 */
	private static void validateArgs(Paint baseFont, String segment, FontFormat cellFont, float zoom) {
		// segment, baseFont and cellFont must be non-null, and zoom must be greater than 0.
		if (baseFont == null)
			throw new IllegalArgumentException("baseFont is null");
		else if (segment == null)
			throw new IllegalArgumentException("content is null");
		else if (cellFont == null)
			throw new IllegalArgumentException("cellFont is null");
		else if (zoom <= 0.0f)
			throw new IllegalArgumentException("invalid zoomFactor: " + zoom);
	}

	/**
	 * @return the Width of the text run.
	 */
	public final float getWidth() {
		return width;
	}

	/**
	 * Creates a new run that starts at {@code start}.
	 * 
	 * @param start
	 *            start index of the substring, inclusive
	 * @return the substring run
	 */
	final TextRun substringFrom(int start) {
		// A start of 0 returns this same instance, so the result shares state with this run.
		// "Hello" from 2 gives a new run "llo".
		return (start == 0) ? this : TextRun.obtain(this.paint, this.text.substring(start), this.font, this.zoom);
	}

	/**
	 * Creates a new run as substring in between {@code start} and
	 * {@code end}(exclusive).
	 * 
	 * @param start
	 *            start index of the substring, inclusive
	 * @param end
	 *            end index of the substring, exclusive
	 * @return the substring run
	 */
	final TextRun substringRange(int start, int end) {
		// The full range returns this same instance; any other range returns a new pooled run.
		return (start == 0 && end == this.text.length()) ? this : TextRun.obtain(this.paint, this.text.substring(start, end),
				this.font, this.zoom);
	}

	/**
	 * Creates a new run with the given text and the format of this run.
	 */
	final TextRun withText(String newText) {
		return TextRun.obtain(this.paint, newText, this.font, this.zoom);
	}

	/**
	 * sets the zoom factor of this text.
	 * 
	 * @param zoom
	 *            the zoom factor
	 */
	public final void setZoom(float zoom) {
		this.zoom = zoom;

		// prepare paint font
		PaintUtils.applyFont(this.paint, this.font, zoom);

		measurer.setPaint(this.paint);
		this.width = measurer.measure(this.text);

		Paint.FontMetrics fm = this.fontMetrics;
		this.paint.getFontMetrics(this.fontMetrics);
		// Android ascent is negative. An ascent of -15, a descent of 4 and a leading of 1 give a
		// lineHeight of 20.
		this.lineHeight = fm.leading + fm.descent - fm.ascent;

		if (this.font.isAutoFit()) {
			this.baseline = PaintUtils.getHalfAscent(fm);
		} else if (this.font.isHidden()) {
			this.baseline = PaintUtils.getDescentWithLeading(fm);
		} else {
			this.baseline = 0;
		}
	}

	/**
	 * @return the font format of this text.
	 */
	public final FontFormat getFont() {
		return this.font;
	}

	/**
	 * @return the text string of this text.
	 */
	public final String getText() {
		return this.text;
	}

	/**
	 * @return the char value at the specified index.
	 */
	@Override
	public final char charAt(int index) {
		return this.text.charAt(index);
	}

	/**
	 * @return the paint object that this instance uses.
	 */
	public final Paint getPaint() {
		return this.paint;
	}

	/**
	 * @return a length of text that this instance contains.
	 */
	@Override
	public final int length() {
		return this.text.length();
	}

	/**
	 * @return a subsequence of this instance that starts from {@code start} to
	 *         {@code end}.
	 */
	@Override
	public final CharSequence subSequence(int start, int end) {
		if (start == 0 && end == this.text.length())
			return this;

		// Unlike substringRange, the result gets its own paint copy and a clone of the font
		// format.
		Paint font = PaintFactory.createPaint();
		font.set(this.paint);

		FontFormat textFont = (FontFormat) this.font.clone();

		return TextRun.obtain(font, this.text.substring(start, end), textFont, this.zoom);
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return this.text;
	}
}
