package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Font scaling of the plot area, in 1/65536 units.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PlotGrowthRec extends ChartModelBase {

	public int horizontal = 0x10000;
	public int vertical = 0x10000;
}
