package com.tf.cvchart.view.ctrl.data;

/**
 * Automatic border and background of a framed area.
 */
public final class DrawOptions {

	public FillSpec border;
	public int backColor;

	/** Palette color of the automatic border and of the automatic background (57 for none). */
	public DrawOptions(int borderColor, int backColor) {
		this.border = new FillSpec((short) 0, borderColor);
		this.backColor = backColor;
	}
}
