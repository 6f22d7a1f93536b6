package com.tf.cvchart.view.ctrl.data;

/**
 * The automatic line of an element without a line format of its own: weight, pattern and palette
 * color. The default is a solid hairline in black.
 */
public final class FillSpec {

	/** Line weight (0 hairline, 1 narrow, 2 medium, 3 wide). */
	public short barOffset;
	/** Line pattern (0 solid). */
	public short barWidth;
	/** Palette color index. */
	public int fillColor;

	public FillSpec() {
		this((short) 0, 0);
	}

	public FillSpec(short weight, int color) {
		this.barOffset = weight;
		this.barWidth = 0;
		this.fillColor = color;
	}
}
