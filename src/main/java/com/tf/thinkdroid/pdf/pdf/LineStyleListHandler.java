package com.tf.thinkdroid.pdf.pdf;

/** Width information for a Type 0 font. */
final class LineStyleListHandler {
	/** the default character width. */
	int defaultWidth;

	/** the default vertical origin. */
	int defaultVerticalOrigin;

	/** the default vertical advance. */
	int defaultVerticalAdvance;

	/** the list of widths for horizontal writing mode. */
	WidthRange widthRanges[];

	/** the number of entries in widthRanges. */
	int widthRangeCount;

	/** the list of widths for vertical writing mode. */
	VerticalWidthRange verticalRanges[];

	/** the number of entries in verticalRanges. */
	int verticalRangeCount;

	LineStyleListHandler() {
		defaultWidth = 1000;
		defaultVerticalOrigin = -1000;
		defaultVerticalAdvance = 880;
		widthRanges = null;
		widthRangeCount = 0;
		verticalRanges = null;
		verticalRangeCount = 0;
	}
}
