package com.tf.cvchart.view.abs;

/**
 * Vertical measures of a font as a painter draws it, in pixels.
 */
public abstract class AbstractPen {
	/** Distance from the baseline up to the top of the tallest glyphs (positive). */
	public abstract float getAscent();

	/** Distance from the baseline down to the bottom of the lowest glyphs. */
	public abstract float getDescent();

	/** Height of a line: ascent, descent and leading. */
	public abstract float getHeight();
}
