package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * The chart group a series is drawn in.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LegendInfoRecord extends ChartModelBase {

	public short index;
}
