package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Six-field end record of a future record block; mode gives its kind.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SecondEndRec extends ChartModelBase {

	public short seriesIndex;
	public short pointIndex;
	public short xValue;
	public short yValue;
	public short bubbleSize;
	public short flags;
	public short mode;
}
