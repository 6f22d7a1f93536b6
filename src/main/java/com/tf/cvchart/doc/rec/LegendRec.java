package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Legend layout of a future record block: width, spacing and offset.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class LegendRec extends ChartModelBase {

	public short width;
	public short spacing;
	public short offset;
}
