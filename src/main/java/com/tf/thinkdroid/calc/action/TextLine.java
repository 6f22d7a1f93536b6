package com.tf.thinkdroid.calc.action;

import android.graphics.Paint;

import com.tf.spreadsheet.doc.format.FontFormat;

import java.awt.Font;
import java.util.Vector;

/**
 * One line of a print header or footer laid out by {@link CellTextLayout}: the runs placed side by
 * side, their total width and the height of the tallest font. The other fields hold the run that
 * is being measured.
 */
final class TextLine {
	final CellTextLayout layout;
	final Vector runs = new Vector();
	int lineWidth;
	int height;

	Paint.FontMetrics metrics;
	FontFormat fontFormat;
	Font font;
	byte decoration;
	String text;
	int textWidth;

	TextLine(CellTextLayout layout) {
		this.layout = layout;
	}

	/** Appends a run of the given width; the line grows by it and takes the run's font height if taller. */
	void addRun(String text, byte decoration, int width, FontFormat fontFormat, Font font, Paint.FontMetrics metrics) {
		runs.addElement(new TextRun(text, decoration, width, fontFormat, font));
		lineWidth += width;
		if (metrics != null) {
			height = Math.max(height, (int) Math.ceil(metrics.descent - metrics.ascent + metrics.leading));
		}
	}
}
