package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Six-field start record of a data label block.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DataLabelRecord extends ChartModelBase {

	public short seriesIndex;
	public short pointIndex;
	public short xValue;
	public short yValue;
	public short bubbleSize;
	public short flags;
	public short labelFlags;
}
