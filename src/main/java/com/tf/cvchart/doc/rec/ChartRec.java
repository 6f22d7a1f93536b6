package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Position and size of the chart, in points.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartRec extends ChartModelBase {

	public int x;
	public int y;
	public int width;
	public int height;
}
