package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Pie slice explosion in percent of the radius; also the point type of the label that uses it.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LegendRecord extends ChartModelBase {

	public short explosion;
	public short pointType;
}
