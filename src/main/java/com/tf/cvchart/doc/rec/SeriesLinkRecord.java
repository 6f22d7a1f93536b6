package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Six-field record that links a series to a block.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SeriesLinkRecord extends ChartModelBase {

	public short seriesIndex;
	public short pointIndex;
	public short xValue;
	public short yValue;
	public short bubbleSize;
	public short flags;
}
