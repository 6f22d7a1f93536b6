package com.tf.thinkdroid.calc.action;

import com.tf.spreadsheet.doc.format.FontFormat;

import java.awt.Font;

/** A piece of a header or footer line drawn in one font (see {@link TextLine}). */
final class TextRun {
	final String text;
	final byte decoration;
	final int width;
	final FontFormat format;
	final Font font;

	TextRun(String text, byte decoration, int width, FontFormat format, Font font) {
		this.text = text;
		this.decoration = decoration;
		this.width = width;
		this.format = format;
		this.font = font;
	}
}
