package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Which point of which series a data format belongs to: the point index (0xFFFF, read as -1, for
 * the whole series), the series index, the series order and the format flags.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DataFormatRec extends ChartModelBase {

	/** the point index, -1 for the whole series */
	public short index;

	/** the series index */
	public short seriesIndex;

	/** the series order */
	public short width;

	/** format flags */
	public short height;

	/** the gap width of the up/down bars of the chart format */
	public short gapWidth = 150;

	public final short getIndex() {
		return index;
	}

	/** Sets the point index the format applies to. */
	public final void setFlags(short index) {
		this.index = index;
	}
}
