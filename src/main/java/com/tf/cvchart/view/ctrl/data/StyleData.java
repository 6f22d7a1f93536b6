package com.tf.cvchart.view.ctrl.data;

/**
 * The automatic marker of a series point: shape, size and palette colors.
 */
public final class StyleData {

	public int markerType;
	/** Size in points. */
	public short size = 5;
	public int foreColor;
	public int backColor;

	/** Marker shape and palette colors of its outline and its fill (57 for none). */
	public StyleData(int markerType, short foreColor, short backColor) {
		this.markerType = markerType;
		this.foreColor = foreColor;
		this.backColor = backColor;
	}
}
