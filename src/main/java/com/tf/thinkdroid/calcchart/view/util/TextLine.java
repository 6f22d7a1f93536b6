package com.tf.thinkdroid.calcchart.view.util;

import android.graphics.Paint;

import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.thinkdroid.drawing.view.PaintFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of styled text runs.
 * 
 */
public final class TextLine implements CharSequence {

	/**
	 * Paint object related with the text.
	 */
	Paint paint;

	/**
	 * ArrayList containing the TextRun objects.
	 */
	private ArrayList runs;

	/**
	 * The width of this TextLine.
	 */
	private float width;

	/**
	 * The height of the tallest run in this TextLine.
	 */
	private float ascent;

	/**
	 * The offset of the baseline from the top of this TextLine.
	 */
	private float descent;

	/**
	 * The zoom of this TextLine.
	 */
	private float zoom;

	/**
	 * The reusable object pool.
	 */
	private static ArrayList pool = new ArrayList();

	private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

	/**
	 * Creates a TextLine instance.
	 * 
	 * @param layoutPaint
	 *            the base overall Paint object
	 * @param zoom
	 *            the zoom factor to scale the text size
	 */
	public TextLine(Paint layoutPaint, float zoom) {
		this.zoom = zoom;
		this.runs = new ArrayList();
		// A null paint is replaced by a new one, so paint is never null.
		this.paint = (layoutPaint == null) ? PaintFactory.createPaint() : layoutPaint;
	}

	/**
	 * Returns a reusable or newly created instance.
	 * 
	 * @param layoutPaint
	 *            the base overall Paint object
	 * @param zoom
	 *            the zoom factor to scale the text size
	 * @return a reusable or newly created instance
	 */
	public static TextLine obtain(Paint layoutPaint, float zoom) {
		TextLine text;

		// Reuses the most recently pooled line. Its zoom, paint and runs are reset, so nothing
		// from its earlier use remains.
		if (pool.isEmpty() == false) {
			text = (TextLine) pool.remove(pool.size() - 1);
			text.zoom = zoom;
			text.paint = (layoutPaint == null) ? PaintFactory.createPaint() : layoutPaint;
			text.runs.clear();
		} else
			text = new TextLine(layoutPaint, zoom);

		return text;
	}

	/**
	 * Recycles all of the TextLine instances in the list.
	 * 
	 * @param list
	 *            a list containing TextLine instances
	 */
	public static void recycleAll(List list) {
		for (TextLine line : (List<TextLine>) list) {
			recycle(line);
		}
	}

	/**
	 * Recycles the specified line and its runs.
	 */
	public static void recycle(TextLine line) {
		// The runs go back to the TextRun pool, so no other line may keep using them after this
		// call.
		int size = line.runs.size();
		for (int i = 0; i < size; i++) {
			TextRun.recycle((TextRun) line.runs.get(i));
		}

		line.clear();

		// At most 10 lines are pooled; any extra line is left to the garbage collector.
		if (pool.size() < 10)
			pool.add(line);
	}

	/**
	 * Adds the run's width and updates the height and the baseline if the run
	 * is the tallest so far.
	 */
	private void updateMetrics(TextRun run) {
		// width is the sum of the run widths. ascent keeps the tallest lineHeight, and descent is
		// that height minus the tallest run's font descent. For example, a lineHeight of 20 and a
		// descent of 4 give 16.
		this.width += run.width;

		if (run.lineHeight > this.ascent) {
			this.ascent = run.lineHeight;
			Paint.FontMetrics fm = fontMetrics;
			run.paint.getFontMetrics(fm);
			this.descent = this.ascent - fm.descent;
		}
	}

	/**
	 * Returns a run object in the specified position.
	 * 
	 * @param index
	 *            the position index
	 * @return a run object
	 */
	public final TextRun getRun(int index) {
		return (TextRun) runs.get(index);
	}

	/**
	 * Removes all of the runs, resets the width, the height and the baseline.
	 * 
	 */
	public final void clear() {
		this.runs.clear();
		this.width = 0.0f;
		this.ascent = 0.0f;
		this.descent = 0.0f;
	}

	/**
	 * Sets the zoom factor of this text.
	 * 
	 * @param zoom
	 *            the zoom factor
	 */
	public final void setZoom(float zoom) {
		// An unchanged zoom costs nothing. Otherwise every run is rescaled and the width and
		// height are rebuilt from zero.
		if (this.zoom != zoom) {
			this.zoom = zoom;
			this.ascent = this.width = 0.0f;

			for (TextRun run : (ArrayList<TextRun>) runs) {
				run.setZoom(zoom);
				updateMetrics(run);
			}
		}
	}

	final void appendLine(TextLine line) {
		// The source line is rescaled in place, and its run objects are shared with this line, not
		// copied.
		line.setZoom(zoom);

		int size = line.runs.size();
		for (int i = 0; i < size; i++)
			appendRun(line.getRun(i));
	}

	/**
	 * Appends a run object to the end of this.
	 * 
	 * @param run
	 *            a run object
	 */
	public final void appendRun(TextRun run) {
		// Each run is brought to this line's zoom before it is measured, so all widths add up in a
		// single scale.
		if (run.zoom != zoom)
			run.setZoom(zoom);

		this.runs.add(run);
		updateMetrics(run);
	}

	/**
	 * Appends a text to the end of this.
	 * 
	 * @param segment
	 *            string text
	 * @param font
	 *            font format
	 */
	public final void appendText(String segment, FontFormat font) {
		appendRun(TextRun.obtain(this.paint, segment, font, this.zoom));
	}

	/**
	 * @return <code>true</code> if this sequence contains no runs.
	 */
	public final boolean isEmpty() {
		return runs.isEmpty();
	}

	/**
	 * @return the default paint object.
	 */
	public final Paint getPaint() {
		return paint;
	}

	/**
	 * @return the char value at the specified index.
	 */
	@Override
	public final char charAt(int index) {
		if (index < 0)
			throw new StringIndexOutOfBoundsException(index);

		// Walks the runs, adding up their lengths. For runs "ab" and "cde", index 3 reaches pos 5
		// in the second run and returns its char 1, 'd'.
		int pos = 0;
		for (TextRun run : (ArrayList<TextRun>) runs) {
			pos += run.length();
			if (pos > index)
				return run.charAt(index - (pos - run.length()));
		}

		throw new StringIndexOutOfBoundsException(index);
	}

	/**
	 * @return a number of run object that this sequence contains.
	 */
	public final int getRunCount() {
		return runs.size();
	}

	/**
	 * @return the width of this sequence.
	 */
	public final float getWidth() {
		return width;
	}

	/**
	 * @return the height of the tallest run in this sequence.
	 */
	public final float getAscent() {
		return ascent;
	}

	/**
	 * @return the offset of the baseline from the top of this sequence.
	 */
	public final float getDescent() {
		return descent;
	}

	/**
	 * @return the zoom factor of this sequence.
	 */
	public final float getZoom() {
		return zoom;
	}

	/**
	 * @return total length of text of this sequence.
	 */
	@Override
	public final int length() {
		int length = 0;
		for (TextRun run : (ArrayList<TextRun>) runs)
			length += run.length();
		return length;
	}

	/**
	 * Returns a subsequence of this sequence.
	 * 
	 * @param start
	 *            the start index, inclusive
	 * @param end
	 *            the end index, exclusive
	 * @return the specified subsequence
	 */
	@Override
	public final CharSequence subSequence(int start, int end) {
		// For runs "ab" and "cde", subSequence(1, 4) takes "b" from the first run and "cd" from
		// the second, giving "bcd".
		if (end < 0 || start > end)
			throw new IndexOutOfBoundsException();

		TextRun run = null;

		// find the start run index
		int pos = 0;
		int index = 0;
		int size = this.runs.size();
		for (; index < size; index++) {
			run = (TextRun) this.runs.get(index);
			pos += run.length();
			if (pos > start) {
				pos -= run.length();
				break;
			}
		}

		// A start at or past the total length finds no run.
		if (index >= size)
			throw new IndexOutOfBoundsException();

		// The result comes from the pool, so the caller may recycle it.
		TextLine subline = TextLine.obtain(this.paint, this.zoom);
		// Every run appended is a new one (withText), never a run of this line, since substringRange
		// and substringFrom return the same run for a whole-run range and recycling the result
		// would hand this line's runs to the pool.
		if (run.length() >= end - pos)
			subline.appendRun(run.withText(run.getText().substring(start - pos, end - pos)));
		else {
			TextRun part = run.withText(run.getText().substring(start - pos));
			pos += run.length();
			while (pos < end) {
				subline.appendRun(part);
				if (++index >= size)
					throw new IndexOutOfBoundsException();
				part = (TextRun) this.runs.get(index);
				pos += part.length();
				if (pos < end)
					part = part.withText(part.getText());
			}

			subline.appendRun(part.withText(part.getText().substring(0, end - (pos - part.length()))));
		}

		return subline;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		StringBuilder buffer = new StringBuilder();
		for (TextRun run : (ArrayList<TextRun>) runs)
			buffer.append(run.toString());
		return buffer.toString();
	}
}
