package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Six-field start record of a future record block.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CategoryAxisAutoRec extends LegendRec {

	public short seriesIndex;
	public short pointIndex;
	public short xValue;
	public short yValue;
	public short bubbleSize;
	public short flags;
}
